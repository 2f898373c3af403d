/*
 * Checked exception for an unrecognized hash algorithm name, kept for getHashAlgorithm and put in
 * the message under "hashAlgorithm".
 */
package com.brivelia.identity.operation;

import com.brivelia.identity.impl.log.AttributeBuilder;

public class UnknownHashAlgorithmException extends Exception {

	private String mHashAlgorithm;

	public UnknownHashAlgorithmException(String hashAlgorithm) {
	    super(new AttributeBuilder().addAttribute("hashAlgorithm", hashAlgorithm).build());
	    this.mHashAlgorithm = hashAlgorithm;
	}
	
	public String getHashAlgorithm() { 
		return mHashAlgorithm;
	}

}
