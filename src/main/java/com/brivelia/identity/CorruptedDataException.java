/*
 * Checked exception for a corrupted identity alias; the alias constructors format the alias into
 * the message through AttributeBuilder and keep it for getAlias().
 */
package com.brivelia.identity;

import com.brivelia.identity.impl.log.AttributeBuilder;

/**
 * Ocurre al intentar acceder a un identity alias que ha sido corrompido.
 */
public class CorruptedDataException extends Exception {

    /**
     * Set only by the two alias constructors; stays null after the no-argument and cause-only
     * ones.
     */
    private String mAlias;

    public CorruptedDataException() {
    }

    private static String makeMessage(String alias) {
        return new AttributeBuilder()
                .addAttribute("alias", alias)
                .build();
    }

    public String getAlias() {
        return mAlias;
    }

    public CorruptedDataException(Throwable e) {
        super(e);
    }

    public CorruptedDataException(String alias) {
        super(makeMessage(alias));
        mAlias = alias;
    }

    public CorruptedDataException(String alias, Throwable e) {
        super(makeMessage(alias), e);
        mAlias = alias;
    }
}
