/*
 * Records both versions of an upgrade by the simple names of their runtime classes, under "from"
 * and "to". A null argument throws NullPointerException.
 */
package com.brivelia.identity.impl.log;

import com.google.gson.annotations.SerializedName;
import com.brivelia.identity.impl.store.upgrade.StoredDataVersion;

public class StoredDataVersionUpgradeTrace extends JsonTrace {
    @SerializedName("from")
    private String from;
    @SerializedName("to")
    private String to;

    public StoredDataVersionUpgradeTrace(StoredDataVersion from, StoredDataVersion to) {
        this.from = from.getClass().getSimpleName();
        this.to = to.getClass().getSimpleName();
    }
}
