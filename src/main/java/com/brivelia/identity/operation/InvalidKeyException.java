/*
 * Checked exception that keeps the rejected key algorithm for getKeyAlgorithm and puts it in the
 * message under "keyAlgorithm".
 */
package com.brivelia.identity.operation;

import com.brivelia.identity.impl.log.AttributeBuilder;

public class InvalidKeyException extends Exception {

	private String mKeyAlgorithm;

	public InvalidKeyException(String keyAlgorithm) {
		super(new AttributeBuilder().addAttribute("keyAlgorithm", keyAlgorithm).build());
	    this.mKeyAlgorithm = keyAlgorithm;
	}
	
	public String getKeyAlgorithm() { 
		return mKeyAlgorithm;
	}

}
