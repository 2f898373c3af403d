/*
 * Carries out device registration against a signature provider and writes the results into an
 * identity editor. startRegistration clears cookies and fetches a redirect. It shows that page in
 * the WebView on the main thread, waits for the page's redirect URL, and then fetches device info
 * from it on an io thread. It then generates one key pair and CSR per requested algorithm and
 * posts them with the device key. The signature response is handled the same way by both entry
 * points: store the ESIGP account, fetch and attach each referenced identity, ping the
 * confirmation URL, and then reset the editor. completeRegistration replays only that last part,
 * using the registration URL recorded earlier.
 */
package com.brivelia.identity.webregistration.api.impl;

import android.util.Base64;
import android.webkit.WebView;

import com.brivelia.identity.identity.WebViewListener;
import com.brivelia.identity.esigp.data.EsigpCertificateStore;
import com.brivelia.identity.esigp.data.EsigpRepository;
import com.brivelia.identity.signing.IdentityId;
import com.brivelia.identity.remote.Algorithm;
import com.brivelia.identity.remote.device.DeviceApiClient;
import com.brivelia.identity.remote.device.DeviceInfo;
import com.brivelia.identity.remote.device.DeviceRegistrationRequest;
import com.brivelia.identity.remote.device.RegistrationRedirect;
import com.brivelia.identity.remote.device.SignatureResponse;
import com.brivelia.identity.signing2.SignIdentity;
import com.brivelia.identity.signing2.WebViewHelper;
import com.brivelia.identity.webregistration.api.RegistrationFlow;
import com.brivelia.identity.webregistration.api.RegistrationUrl;
import com.brivelia.identity.secure.storage.DeviceKeyData;
import com.brivelia.identity.log.Tracer;
import com.brivelia.useridentity.security.certificate.CertificateDecoder;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URL;
import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.operator.ContentSigner;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.pkcs.PKCS10CertificationRequest;
import org.spongycastle.pkcs.PKCS10CertificationRequestBuilder;

public class DefaultRegistrationFlow implements RegistrationFlow {

  private static final String REGISTRATION_DATA_URL_KEY = "registration_data_url";
  private static final String ERROR_KEY = "error";

  private EsigpRepository esigpRepository;
  private DeviceApiClient deviceApiClient;
  private DeviceKeyData deviceKeyData;
  private String signatureProviderUrl;
  private String registrationPath;
  private Tracer tracer;

  public DefaultRegistrationFlow(EsigpRepository esigpRepository,
      DeviceApiClient deviceApiClient, DeviceKeyData deviceKeyData, String signatureProviderUrl,
      String registrationPath, Tracer tracer) {
    this.esigpRepository = esigpRepository;
    this.deviceApiClient = deviceApiClient;
    this.deviceKeyData = deviceKeyData;
    this.signatureProviderUrl = signatureProviderUrl;
    this.registrationPath = registrationPath;
    this.tracer = tracer;
  }

  /**
   * Called through Single.fromCallable in both entry points, so getting the endpoints happens at
   * subscription and any exception it throws becomes the Completable's error.
   */
  private DeviceApiClient.DeviceEndpoints createClient() throws Exception {
    return deviceApiClient.getEndpoints();
  }

  /**
   * Path taken right after the POST in startRegistration; resumeRegistration below is the
   * completeRegistration path, and both hand off to handleSignatureResponse unchanged.
   */
  private CompletableSource continueRegistration(SignIdentity.IdentityEditor editor,
      DeviceApiClient.DeviceEndpoints client,
      SignatureResponse response) throws Exception {
    return handleSignatureResponse(editor, client, response);
  }

  @Override
  public Completable startRegistration(WebView webView, WebViewListener listener,
      SignIdentity.IdentityEditor editor) {
    return Single.fromCallable(this::createClient)
        .flatMapCompletable(
            client -> runRegistration(webView, listener, editor, client));
  }

  private CompletableSource resumeRegistration(SignIdentity.IdentityEditor editor,
      DeviceApiClient.DeviceEndpoints client,
      SignatureResponse response) throws Exception {
    return handleSignatureResponse(editor, client, response);
  }

  /**
   * Clears the identity id and commits the editor's store. It runs only from doOnComplete after
   * the confirmation ping, so any earlier failure skips it.
   */
  private static void clearRegistration(SignIdentity.IdentityEditor editor) throws Exception {
    editor.resetId(null);
    editor.commitStore();
  }

  private void storeRegistrationResult(SignIdentity.IdentityEditor editor, IdentityId signIdentity) throws Exception {
    // The certificate data is decoded, and its public key, Base64-encoded without line breaks from
    // its standard encoding, becomes the lookup value. The attributes are copied into a HashSet,
    // so duplicates collapse.
    X509Certificate certificate = CertificateDecoder.decode(signIdentity.getCertificateData());
    // The key entry is found by the certificate's public key, as V2 does.
    editor.attachCertificate(Base64.encodeToString(certificate.getPublicKey().getEncoded(), Base64.NO_WRAP),
        new HashSet<>(signIdentity.getAttributes()), certificate);
  }

  private SingleSource<URL> requestRegistrationUrl(WebView webView, WebViewListener listener,
      RegistrationRedirect redirect)
      throws Exception {
    return loadRegistrationUrl(redirect, webView, listener);
  }

  private CompletableSource signAndSubmit(SignIdentity.IdentityEditor editor, DeviceApiClient.DeviceEndpoints client,
      DeviceInfo deviceInfo) throws Exception {
    return submitCertificateRequest(deviceKeyData, editor, deviceInfo, client);
  }

  @Override public Completable completeRegistration(SignIdentity.IdentityEditor editor) {
    return Single.fromCallable(this::createClient)
        .flatMapCompletable(client -> sendSignatureRequest(editor, client));
  }

  /**
   * Reads back the URL recorded by setRegistrationData in submitCertificateRequest and fetches the
   * signature response again from that address.
   */
  private CompletableSource sendSignatureRequest(SignIdentity.IdentityEditor editor, DeviceApiClient.DeviceEndpoints client) throws Exception {
    return client
        .getSettings(editor.getIdentity().getRegistrationData().getUrl())
        .flatMapCompletable(response -> resumeRegistration(editor, client, response));
  }

  private Completable submitCertificateRequest(DeviceKeyData deviceKeyData,
      SignIdentity.IdentityEditor editor, DeviceInfo deviceInfo,
      DeviceApiClient.DeviceEndpoints client)
      throws Exception {

    // One CSR per algorithm entry, keyed as in the device info; the private keys stay with the
    // editor that generated them.
    Map<String, String> csrs = buildCsrMap(editor, deviceInfo);

    // Device registration.
    String publicKey = Base64.encodeToString(deviceKeyData.loadKey().getEncoded(), Base64.NO_WRAP);
    // The request bundles the device id, the device public key (Base64, no line breaks) and the
    // CSR map.
    DeviceRegistrationRequest deviceRegistration = new DeviceRegistrationRequest(deviceKeyData.getDeviceId(),
        publicKey, csrs);
    URL url = new URL(deviceInfo.getRegistrationUrl());

    // The registration URL is recorded before the POST is subscribed, so completeRegistration can
    // find it later through getRegistrationData.
    editor.setRegistrationData(new RegistrationUrl(deviceInfo.getRegistrationUrl()));

    return client.postRegistration(url, deviceRegistration)
        .flatMapCompletable(signatureResponse -> continueRegistration(editor, client, signatureResponse));
  }

  /**
   * The identity steps must all complete before the confirmation URL is pinged, and the editor is
   * reset only after the ping succeeds. An error at any stage skips every later stage.
   */
  private Completable handleSignatureResponse(SignIdentity.IdentityEditor editor, DeviceApiClient.DeviceEndpoints client,
      SignatureResponse response) throws Exception {
    return applyRegistrationResponse(editor, response)
        .andThen(client.ping(new URL(response.getConfirmationUrl())))
        .doOnComplete(() -> clearRegistration(editor));
  }

  private Completable applyRegistrationResponse(SignIdentity.IdentityEditor editor,
      SignatureResponse response) {
    // The cast assumes the repository's data store is an EsigpCertificateStore; any other type
    // throws ClassCastException here.
    EsigpCertificateStore certificateStore = (EsigpCertificateStore) esigpRepository.getDataStore();

    // Store the ESIGP account data.
    certificateStore.store(response.getEsigpAccount().getId(),
        response.getEsigpAccount().getSecret());

    // Fetch the identity behind each returned reference.
    List<Completable> completables = new ArrayList<>();
    // Only the map values are used, as identity references; the keys are ignored. Each reference
    // gets its own loadSignatureData call.
    for (Map.Entry<String, String> entry : response.getIdentityReferences().entrySet()) {
      Completable completable = esigpRepository.loadSignatureData()
          .flatMapCompletable(endpoints -> fetchSignIdentity(entry, editor, endpoints));
      completables.add(completable);
    }

    // merge subscribes to all fetches at once and completes when every one has completed; an empty
    // map yields a Completable that completes at once, and the first error ends it.
    return Completable.merge(completables);
  }

  private CompletableSource fetchSignIdentity(Map.Entry<String, String> entry,
      SignIdentity.IdentityEditor editor,
      EsigpRepository.Endpoints endpoints) throws Exception {
    // The fetched identity is saved as a side effect, and toCompletable then drops the value, so
    // callers see only completion or an error.
    return endpoints.getSignIdentities().signIdentity(entry.getValue()).getIdentity().doOnSuccess(signIdentity -> saveRegistration(editor, signIdentity)).toCompletable();
  }

  private void saveRegistration(SignIdentity.IdentityEditor editor, IdentityId signIdentity) throws Exception {
    storeRegistrationResult(editor, signIdentity);
  }

  private Map<String, String> buildCsrMap(SignIdentity.IdentityEditor editor,
      DeviceInfo deviceInfo)
      throws Exception {
    // Generate a CSR for each requested key.
    Map<String, String> csrs = new HashMap<>();
    for (Map.Entry<String, Algorithm> entry : deviceInfo.getAlgorithms().entrySet()) {
      // The key pair is created through the editor with the spec that the algorithm entry builds.
      KeyPair pair = editor.generateKeyPair(entry.getValue().createKeySpec());
      // Placeholder subject DN.
      csrs.put(entry.getKey(), createCsr("CN=request", pair));
    }
    return csrs;
  }

  /**
   * Returns a PKCS#10 request for the given DN, signed with the pair's private key and
   * Base64-encoded without line breaks from DER. RSA keys are signed with SHA-256/RSA; every other
   * key algorithm goes to the SHA256withECDSA signer.
   */
  private static String createCsr(String dn, KeyPair pair) throws Exception {
    SubjectPublicKeyInfo info = SubjectPublicKeyInfo
        .getInstance(pair.getPublic().getEncoded());
    X500Name x500Name = new X500Name(dn);
    ContentSigner signer;
    if (pair.getPublic().getAlgorithm().equals("RSA")) {
      signer = new JcaContentSignerBuilder("SHA256WithRSAEncryption").build(pair.getPrivate());
    } else {
      signer = new JcaContentSignerBuilder("SHA256withECDSA").build(pair.getPrivate());
    }

    PKCS10CertificationRequestBuilder p10Builder = new PKCS10CertificationRequestBuilder(x500Name, info);
    PKCS10CertificationRequest csr = p10Builder.build(signer);

    return Base64.encodeToString(csr.getEncoded(), Base64.NO_WRAP);
  }

  private Single<URL> loadRegistrationUrl(RegistrationRedirect redirect, final WebView webView,
      final WebViewListener listener) {
    // The Single ends only when the WebView client calls onSuccess or onError on this emitter. An
    // exception thrown while the page is being set up is routed to onError by Single.create.
    return Single.<URL>create(emitter -> {
      loadRegistrationPage(redirect, webView, listener, emitter);
    });
  }

  private void loadRegistrationPage(RegistrationRedirect redirect, WebView webView, WebViewListener listener, SingleEmitter<URL> emitter) throws Exception {
    // With no TLS anchors in the redirect the array stays empty, so the anchor check accepts no
    // certificate and each untrusted-certificate decision goes to the listener.
    X509Certificate[] certs = new X509Certificate[0];
    if (redirect.getTlsAnchors() != null) {
      certs = CertificateDecoder.decode(redirect.getTlsAnchors());
    }

    // The client must be installed before loadUrl so that the very first navigation and its TLS
    // errors go through it.
    WebViewHelper.loadRegistrationPage(webView, listener, certs, redirect.getRedirectScheme(),
        REGISTRATION_DATA_URL_KEY, ERROR_KEY, emitter, tracer);
    webView.loadUrl(redirect.getPageUrl());
  }

  private CompletableSource runRegistration(WebView webView, WebViewListener listener,
      SignIdentity.IdentityEditor editor, DeviceApiClient.DeviceEndpoints client)
      throws Exception {
    // Start the registration from an empty cookie session.
    WebViewHelper.clearCookies();

    // The address is joined by plain concatenation, so any separating slash must already be in one
    // of the two parts. observeOn(mainThread) makes the WebView setup and page load run on the
    // main thread. The later observeOn(io) moves the endpoint-info request off the main thread
    // once the page yields its URL.
    Single<DeviceInfo> deviceInfo = client.getDeviceInfo(signatureProviderUrl + registrationPath).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap(redirect -> requestRegistrationUrl(webView, listener, redirect))
        .observeOn(Schedulers.io())
        .flatMap(client::getEndpointInfo);

    // Key generation and the registration POST start only after the device info derived from the
    // page's URL has arrived.
    return deviceInfo.flatMapCompletable(info -> signAndSubmit(editor, client, info));
  }
}
