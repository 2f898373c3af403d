/*
 * A trace with no fields whose description is its class name without the suffix:
 * DeviceDataDeletion.
 */
package com.brivelia.identity.impl.log;

public class DeviceDataDeletionTrace extends SimpleTrace {
}
