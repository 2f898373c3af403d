/*
 * A trace with no fields whose description is its class name without the suffix:
 * DeviceIdGeneration.
 */
package com.brivelia.identity.impl.log;

public class DeviceIdGenerationTrace extends SimpleTrace {
}
