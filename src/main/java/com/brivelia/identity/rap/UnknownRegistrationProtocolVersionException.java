/*
 * Checked exception keeping the unrecognized registration protocol version string for getVersion
 * and in the message under "version".
 */
package com.brivelia.identity.rap;

import com.brivelia.identity.impl.log.AttributeBuilder;

public class UnknownRegistrationProtocolVersionException extends Exception {

	private String mVersion;

	public UnknownRegistrationProtocolVersionException(String version) {
	    super(new AttributeBuilder().addAttribute("version", version).build());
	    this.mVersion = version;
	}
	
	public String getVersion() { 
		return mVersion;
	}

}
