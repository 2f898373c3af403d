package com.brivelia.identity.store;

import android.text.TextUtils;

import com.brivelia.identity.identity.IdentityInfo;
import com.brivelia.identity.impl.log.AttributeBuilder;

import java.util.Collection;

public class NotMatchingIdentitiesOnServerException extends Exception {

	private Collection<IdentityInfo> identities;

	/**
	 * Joins elements with ", " inside brackets, using each element's own toString; an empty
	 * collection gives "[]".
	 */
	private static String toString(Collection<IdentityInfo> identities) {
		return "[" + TextUtils.join(", ", identities) + "]";
	}

	public NotMatchingIdentitiesOnServerException(Collection<IdentityInfo> identities) {
		super(new AttributeBuilder().addAttribute("identities", toString(identities)).build());
		this.identities = identities;
	}

	public Collection<IdentityInfo> getIdentities() {
		return identities;
	}

	/**
	 * A failing expiration lookup still closes the record, e.g. "{ issuer: X, owner: Y }".
	 */
	private static String toString(IdentityInfo identityInfo) {
		String res = "{ issuer: " + identityInfo.getIssuer() + ", owner: " + identityInfo.getOwner();
		try {
			res += ", expiration: " + identityInfo.getExpiration().toString() + " }";
		} catch (Exception e) {
			res += " }";
		}
		return res;
	}

}
