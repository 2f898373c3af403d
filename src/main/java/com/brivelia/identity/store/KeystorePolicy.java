/*
 * Keystore policies that print as "hardware" or "best-effort"; customValueOf accepts only those
 * exact strings, throwing UnknownPolicyException for others and NullPointerException for null.
 */
package com.brivelia.identity.store;

public enum KeystorePolicy {
		HARDWARE("hardware"), BEST_EFFORT("best-effort");

		private final String mType;

		KeystorePolicy(String type) {
			this.mType = type;
		}

		public static KeystorePolicy customValueOf(String type) throws Exception {
			if (type.equals(HARDWARE.toString())) {
				return HARDWARE;
			} else if (type.equals(BEST_EFFORT.toString())) {
				return BEST_EFFORT;
			} else {
				throw new UnknownPolicyException(type);
			}
		}

		public String toString() {
			return this.mType;
		}
	}
