/*
 * A trace with no fields whose description is its class name without the suffix:
 * NotificationTokenDeletion.
 */
package com.brivelia.identity.impl.log;

public class NotificationTokenDeletionTrace extends SimpleTrace {
}
