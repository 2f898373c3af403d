/*
 * Checked exception keeping the unrecognized keystore policy string for getPolicy and in the
 * message under "policy".
 */
package com.brivelia.identity.store;

import com.brivelia.identity.impl.log.AttributeBuilder;

public class UnknownPolicyException extends Exception {

	private String mPolicy;

	public UnknownPolicyException(String policy) {
	    super(new AttributeBuilder().addAttribute("policy", policy).build());
	    this.mPolicy = policy;
	}
	
	public String getPolicy() { 
		return mPolicy;
	}

}
