/*
 * Checked exception for an unrecognized signature algorithm name, kept for getSignAlgorithm and
 * put in the message under "signAlgorithm".
 */
package com.brivelia.identity.operation;

import com.brivelia.identity.impl.log.AttributeBuilder;

public class UnknownSignAlgorithmException extends Exception {

	private String mSignAlgorithm;

	public UnknownSignAlgorithmException(String signAlgorithm) {
	    super(new AttributeBuilder().addAttribute("signAlgorithm", signAlgorithm).build());
	    this.mSignAlgorithm = signAlgorithm;
	}
	
	public String getSignAlgorithm() { 
		return mSignAlgorithm;
	}

}
