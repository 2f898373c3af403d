package com.brivelia.identity.identity;

import java.util.Date;

/**
 * Owner, issuer and expiration of an identity's certificate.
 */
public interface IdentityInfo {
    String getOwner();
    String getIssuer();
    Date getExpiration() throws Exception;
}
