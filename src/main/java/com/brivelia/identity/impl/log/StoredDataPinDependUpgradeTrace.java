/*
 * Records the integer it is given under the JSON key "from".
 */
package com.brivelia.identity.impl.log;

import com.google.gson.annotations.SerializedName;

public class StoredDataPinDependUpgradeTrace extends JsonTrace {
    @SerializedName("from")
    private int from;

    public StoredDataPinDependUpgradeTrace(int from) {
        this.from = from;
    }
}
