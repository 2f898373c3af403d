/*
 * Models an operation whose Type maps to and from a URN string and whose Result Status maps to and
 * from a lower-case string; an unknown string in either lookup raises InvalidParameterException
 * naming the bad value. execute and cancel take either one combined listener or separate
 * callbacks, and the default methods merge the callbacks before delegating to the abstract
 * versions.
 */
package com.brivelia.identity.operation;

import com.brivelia.identity.action.AsyncAction;
import com.brivelia.identity.action.CredentialsValidationListener;
import com.brivelia.identity.action.FailureListener;
import com.brivelia.identity.action.VoidActionListener;
import com.brivelia.identity.action.VoidSuccessListener;

import java.util.HashMap;

public interface Operation {

	enum Type {
		RawSignature("sign:raw"),
		PdfSignature("sign:commitment:document"),
		Transaction("sign:commitment:transaction"),
		Authentication("authentication");

		private String urn;

		Type(String urn) {
			this.urn = urn;
		}

		/**
		 * Linear scan comparing URNs exactly: "sign:raw" gives RawSignature, while "SIGN:RAW"
		 * throws. A null urn matches no constant and throws as well, since every constant's URN is
		 * a non-null literal.
		 */
		public static Type fromUrn(String urn) throws Exception {
			for (Type type : Type.values()) {
				if (type.getUrn().equals(urn)) {
					return type;
				}
			}
			throw new InvalidParameterException(new HashMap<String, Object>() {{
				put("SignatureType", urn);
			}});
		}

		public String getUrn() {
			return urn;
		}
	}

	interface Service {
		String getName();
		String getId();
		String getDomain();
	}

	interface Result {

		enum Status {
			Finished("finished"), Canceled("canceled"), Failed("failed");

			/**
			 * Compares against toString(), the lower-case value, so "finished" gives Finished but
			 * the constant name "Finished" throws.
			 */
			public static Status fromValue(String value) throws Exception {
				for (Status i : Status.values()) {
					if (i.toString().equals(value)) {
						return i;
					}
				}
				throw new InvalidParameterException(new HashMap<String, Object>() {{
					put("Signature.result.status", value);
				}});
			}

			private String value;

			@Override
			public String toString() {
				return value;
			}

			Status(String value) {
				this.value = value;
			}
		}

		Status getStatus();
	}

	<T extends Input> T getInput();
	Service getService();
	Type getType();
	String getDomain();
	String getId();
	Result getResult();

	default AsyncAction execute(VoidSuccessListener successListener, FailureListener failureListener,
							 CredentialsValidationListener credentialsListener) {
		return execute(ExecuteOperationListener.build(successListener, failureListener, credentialsListener));
	}

	AsyncAction execute(ExecuteOperationListener listener);

	default AsyncAction cancel(VoidSuccessListener successListener, FailureListener failureListener) {
		return cancel(VoidActionListener.build(successListener, failureListener));
	}

	AsyncAction cancel(VoidActionListener listener);

}
