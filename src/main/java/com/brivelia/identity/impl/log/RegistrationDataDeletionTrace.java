/*
 * A trace with no fields whose description is its class name without the suffix:
 * RegistrationDataDeletion.
 */
package com.brivelia.identity.impl.log;

public class RegistrationDataDeletionTrace extends SimpleTrace {
}
