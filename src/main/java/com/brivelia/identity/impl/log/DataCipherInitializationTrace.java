/*
 * A trace with no fields whose description is its class name without the suffix:
 * DataCipherInitialization.
 */
package com.brivelia.identity.impl.log;

public class DataCipherInitializationTrace extends SimpleTrace {
}
