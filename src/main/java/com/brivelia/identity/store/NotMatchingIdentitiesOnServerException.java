/*
 * Checked exception carrying a collection of identities; its message is the attribute
 * "identities", listing each one as { issuer: …, owner: …, expiration: … } inside brackets.
 */
package com.brivelia.identity.store;

import android.text.TextUtils;

import com.brivelia.identity.identity.IdentityInfo;
import com.brivelia.identity.impl.log.AttributeBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NotMatchingIdentitiesOnServerException extends Exception {

	private Collection<IdentityInfo> identities;

	/**
	 * Joins the elements, each written by toString(IdentityInfo), with ", " inside brackets; an
	 * empty collection gives "[]".
	 */
	private static String toString(Collection<IdentityInfo> identities) {
		List<String> items = new ArrayList<>();
		for (IdentityInfo identityInfo : identities) {
			items.add(toString(identityInfo));
		}
		return "[" + TextUtils.join(", ", items) + "]";
	}

	public NotMatchingIdentitiesOnServerException(Collection<IdentityInfo> identities) {
		super(new AttributeBuilder().addAttribute("identities", toString(identities)).build());
		this.identities = identities;
	}

	public Collection<IdentityInfo> getIdentities() {
		return identities;
	}

	/**
	 * If getExpiration() or its toString() throws, for example on a null expiration, the
	 * expiration part is dropped and the entry closes with " }". Issuer and owner go through
	 * string concatenation, so null values print as "null".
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
