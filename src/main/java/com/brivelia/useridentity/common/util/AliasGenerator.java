/*
 * Builds random aliases by drawing each character on its own, uniformly, from 62 letters and
 * digits, using one SecureRandom held by the single shared instance.
 */
package com.brivelia.useridentity.common.util;

import java.security.SecureRandom;

/**
 * Random key-store aliases made of letters and digits.
 */
public class AliasGenerator {
    private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final AliasGenerator INSTANCE = new AliasGenerator();

    private final SecureRandom random = new SecureRandom();

    public static AliasGenerator getInstance() {
        return INSTANCE;
    }

    /**
     * A length of 0 gives an empty string, and a negative length makes the StringBuilder
     * constructor throw.
     */
    public String generate(int length) {
        StringBuilder alias = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            alias.append(CHARACTERS.charAt(random.nextInt(CHARACTERS.length())));
        }
        return alias.toString();
    }
}
