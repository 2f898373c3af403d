/*
 * Records the initialized StoredDataVersion by the simple name of its runtime class, not by any
 * value it holds.
 */
package com.brivelia.identity.impl.log;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.impl.store.upgrade.StoredDataVersion;

public class StoredDataVersionInitializedTrace extends JsonTrace {
    @SerializedName("version")
    private String version;

    public StoredDataVersionInitializedTrace(StoredDataVersion version) {
        this.version = version.getClass().getSimpleName();
    }
}
