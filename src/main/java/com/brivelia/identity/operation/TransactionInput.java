/*
 * Operation input that also carries the transaction data as one string.
 */
package com.brivelia.identity.operation;

public interface TransactionInput extends Input {
    String getData();
}
