/*
 * Records a crypto store type string and a set of key labels, with the labels joined into one
 * string.
 */
package com.brivelia.identity.impl.log;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

public class IdentityIsSecuredTrace extends JsonTrace {
    @SerializedName("cryptoStore_Type")
    private String cryptoStoreType;

    @SerializedName("key_labels")
    private String keyLabels;

    public IdentityIsSecuredTrace(String cryptoStoreType, Set<String> labels) {
        this.cryptoStoreType = cryptoStoreType;

        StringBuilder sb = new StringBuilder();
        if (labels == null) {
            this.keyLabels = "";
        } else {
            // Labels are joined with no separator, in the set's iteration order, so {"a","b"} may
            // give "ab" or "ba". A null set gives "".
            for (String label : labels) {
                sb.append(label);
            }
            this.keyLabels = sb.toString();
        }
    }
}
