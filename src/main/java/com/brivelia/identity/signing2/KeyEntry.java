/*
 * Names a keystore alias together with its key descriptor, whose labels serve as the key's allowed
 * usages.
 */
package com.brivelia.identity.signing2;

import com.brivelia.identity.secure.storage.KeyDescriptor;

import java.util.Set;

public class KeyEntry {

    private String alias;
    private KeyDescriptor entry;

    public KeyEntry(String alias, KeyDescriptor entry) {
        this.alias = alias;
        this.entry = entry;
    }

    public String getAlias() {
        return alias;
    }

    public Set<String> getAllowedUsages() {
        return entry.getLabels();
    }
}
