/*
 * Records which Migration ran by the simple name of its runtime class; an anonymous class would
 * give an empty string.
 */
package com.brivelia.identity.impl.log;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.impl.store.upgrade.Migration;

public class StoredDataNotVersionedUpgradeTrace extends JsonTrace {
    @SerializedName("type")
    private String type;

    public StoredDataNotVersionedUpgradeTrace(Migration migration) {
        this.type = migration.getClass().getSimpleName();
    }
}
