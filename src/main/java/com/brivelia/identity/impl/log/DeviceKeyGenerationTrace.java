/*
 * A trace with no fields whose description is its class name without the suffix:
 * DeviceKeyGeneration.
 */
package com.brivelia.identity.impl.log;

public class DeviceKeyGenerationTrace extends SimpleTrace {
}
