/*
 * A trace with no fields whose description is its class name without the suffix:
 * NotificationTokenRegistered.
 */
package com.brivelia.identity.impl.log;

public class NotificationTokenRegisteredTrace extends SimpleTrace {
}
