/*
 * Checked exception holding the map of rejected parameters; its message is the AttributeBuilder
 * attribute "parameters", listing each entry as key=value on its own line.
 */
package com.brivelia.identity.operation;

import com.brivelia.identity.impl.log.AttributeBuilder;

import java.util.HashMap;
import java.util.Map;

public class InvalidParameterException extends Exception {

	private HashMap<String, Object> mParameters;

	/**
	 * Entries follow HashMap iteration order; an empty map gives "" and a null value throws
	 * NullPointerException. Example: {SignatureType=x} gives "SignatureType=x\n".
	 */
	private static String buildMessage(HashMap<String, Object> parameters) {
		String message = "";
		for (Map.Entry<String, Object> entry : parameters.entrySet()) {
			message = message + entry.getKey() + "=" + entry.getValue().toString() + "\n";
		}
		return message;
	}


	public InvalidParameterException(HashMap<String, Object> parameters) {
		super(new AttributeBuilder().addAttribute("parameters", buildMessage(parameters)).build());
		this.mParameters = parameters;
	}
	
	public HashMap<String, Object> getParameters() {
		return mParameters;
	}

}
