/*
 * Supplies a RegistrationFlow and asynchronously looks up the existing registrations that match a
 * collection of core identities.
 */
package com.brivelia.identity.webregistration.api;

import com.brivelia.identity.signing2.SignIdentity;

import io.reactivex.Single;

import java.util.Collection;
import java.util.List;

public interface RegistrationProvider {
  RegistrationFlow getRegistrationFlow();

  Single<List<SignIdentity>> findRegistrations(final Collection<SignIdentity> coreIdentities);
}
