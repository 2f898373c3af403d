/*
 * Protocol versions that print as "v1" or "v2"; customValueOf maps exactly those strings back,
 * throws UnknownRegistrationProtocolVersionException for others such as "V1", and
 * NullPointerException for null.
 */
package com.brivelia.identity.rap;

public enum RegistrationProtocolVersion {
		V1("v1"), V2("v2");

		private final String type;

		RegistrationProtocolVersion(String type) {
			this.type = type;
		}

		public static RegistrationProtocolVersion customValueOf(String type) throws Exception {
			if (type.equals(V1.toString())) {
				return V1;
			} else if (type.equals(V2.toString())) {
				return V2;
			} else {
				throw new UnknownRegistrationProtocolVersionException(type);
			}
		}

		public String toString() {
			return this.type;
		}
}
