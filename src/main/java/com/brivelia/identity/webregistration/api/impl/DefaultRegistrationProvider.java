/*
 * Builds one DeviceApiClient from configuration (TLS anchors, timeout, device type and Gson) and
 * one DefaultRegistrationFlow that uses it, the provider URL and the registration path.
 * getRegistrationFlow hands out that same flow on every call. findRegistrations ignores its
 * argument and returns an empty list.
 */
package com.brivelia.identity.webregistration.api.impl;

import com.google.gson.Gson;
import com.brivelia.identity.IdentityManagerConfiguration;
import com.brivelia.identity.esigp.data.EsigpRepository;
import com.brivelia.identity.remote.device.DeviceApiClient;
import com.brivelia.identity.signing2.SignIdentity;
import com.brivelia.identity.webregistration.api.RegistrationFlow;
import com.brivelia.identity.webregistration.api.RegistrationProvider;
import com.brivelia.identity.secure.storage.DeviceKeyData;
import com.brivelia.identity.log.Tracer;

import io.reactivex.Single;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class DefaultRegistrationProvider implements RegistrationProvider {

  private DefaultRegistrationFlow flow;

  public DefaultRegistrationProvider(EsigpRepository esigpRepository,
      DeviceKeyData deviceKeyData, IdentityManagerConfiguration config, Gson gson,
      Tracer tracer) {
    // The signature provider's TLS anchors go to this API client and are kept separate from the
    // per-page anchors that the flow later passes to the WebView.
    DeviceApiClient deviceApiClient = new DeviceApiClient(config.getSignatureProviderTlsAnchorCertificates(),
        config.getConnectionTimeout(), config.getDeviceType(), gson);
    flow = new DefaultRegistrationFlow(esigpRepository, deviceApiClient, deviceKeyData,
        config.getSignatureProviderUrl(), config.getSignatureProviderRegistrationPath(), tracer);
  }

  @Override public RegistrationFlow getRegistrationFlow() {
    return flow;
  }

  @Override public Single<List<SignIdentity>> findRegistrations(Collection<SignIdentity> coreIdentities) {
    // The returned Single always emits an empty list and never errors, whatever identities are
    // passed.
    return Single.just(Collections.emptyList());
  }
}
