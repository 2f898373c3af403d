/*
 * A trace with no fields whose description is its class name without the suffix:
 * IdentityDataDeletion.
 */
package com.brivelia.identity.impl.log;

public class IdentityDataDeletionTrace extends SimpleTrace {
}
