/*
 * A trace with no fields whose description is its class name without the suffix:
 * DataCipherDeletion.
 */
package com.brivelia.identity.impl.log;

public class DataCipherDeletionTrace extends SimpleTrace {
}
