package replacement.provider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Replacement for the provider server, which can't be had here: the identity/signature provider the
 * app's SDK talks to, written from the SDK's callers. It serves the discovery documents (v1 signing
 * API, v2 registration API), registers devices through its registration pages (protocol v2: issuance
 * process with keys, proof of possession and certificates; protocol v1: PKCS#10 requests), issues
 * X.509 certificates from its own CA made at start, checks every device's HMAC-signed JWS, answers
 * synchronizations, and holds signing operations whose returned signatures it verifies. It binds to
 * 127.0.0.1 only; the admin API is under /admin and also callable as Java methods.
 */
public final class ProviderServer {
    static final String TOKEN_TYPE = "sfly-device-auth-token";
    static final String RAW = "sign:raw", DOCUMENT = "sign:commitment:document",
            TRANSACTION = "sign:commitment:transaction", AUTHENTICATION = "authentication";
    private static final String CANCEL_V2 = "registration://done?status=cancelled_by_user";
    private static final String CANCEL_V1 = "registration://done?error=cancelled_by_user";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();
    private final SecureRandom random = new SecureRandom();
    private final Ca ca;
    private final int requestedPort;
    private HttpServer http;
    private ExecutorService executor;

    private List<KeyRequest> keyRequests = parseKeys("main=rsa:2048:digitalSignature+contentCommitment");
    private String digestId = "SHA256";
    private long clockSkewSeconds = 600;
    private boolean pkiPending;

    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Process> processes = new LinkedHashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, Identity> identities = new LinkedHashMap<>();
    private final Map<String, V1Registration> v1Registrations = new LinkedHashMap<>();
    private final Map<String, Operation> operations = new LinkedHashMap<>();
    private final LinkedHashMap<String, Nonce> nonces = new LinkedHashMap<>();
    private String lastDeviceId;

    /** Makes the CA; port 0 picks a free port. Nothing listens until {@link #start()}. */
    public ProviderServer(int port) throws Exception {
        this.requestedPort = port;
        this.ca = new Ca();
    }

    public static ProviderServer start(int port) throws Exception {
        return new ProviderServer(port).start();
    }

    public synchronized ProviderServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "provider-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        log("listening on " + baseUrl());
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/ (the app's signatureProviderUrl). */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Keys asked at issuance, e.g. "main=rsa:2048" or "auth=ec:secp256r1:digitalSignature,sign=rsa:2048:contentCommitment". */
    public synchronized void setKeys(String spec) {
        keyRequests = parseKeys(spec);
    }

    /** The digest algorithm id on the wire (the SDK's DigestAlgorithm string), SHA256 unless set. */
    public synchronized void setDigestId(String id) {
        jcaDigest(id);
        digestId = id;
    }

    public synchronized void setClockSkewSeconds(long seconds) {
        clockSkewSeconds = seconds;
    }

    /** When set, issuance answers pki_pending after the proof of possession; the certificates come at the app's next GET. */
    public synchronized void setPkiPending(boolean pending) {
        pkiPending = pending;
    }

    // ------------------------------------------------------------------------------------------
    // Admin operations (also under /admin)

    public X509Certificate caCertificate() {
        return ca.cert;
    }

    public String caPem() throws Exception {
        return ca.pem();
    }

    /**
     * Does what the v2 registration page does for a device (its form POST, then Continue with the
     * name) and returns the registration:// URL the page ends on.
     */
    public synchronized String submitRegistrationPage(String deviceId, String deviceAuthenticationKey,
                                                      String deviceType, String owner) {
        sessions.remove(registerDeviceKey(deviceId, unb64(deviceAuthenticationKey), deviceType));
        return issuanceDone(deviceId, owner, baseUrl());
    }

    /** The same from the form body the app's WebView posts to the page (device_id, device_authentication_key, device_type). */
    public String submitRegistrationPage(String formBody, String owner) {
        Map<String, String> form = parseForm(formBody);
        return submitRegistrationPage(form.get("device_id"), form.get("device_authentication_key"), form.get("device_type"), owner);
    }

    /** Does what the v1 registration page does; returns the registration:// URL it ends on. */
    public synchronized String submitV1RegistrationPage(String owner, String deviceType) {
        return v1Done(owner, deviceType, baseUrl());
    }

    public synchronized JsonObject state() throws Exception {
        JsonObject o = new JsonObject();
        o.addProperty("ca", ca.cert.getSubjectX500Principal().getName());
        o.add("devices", devices());
        o.add("groups", groups());
        o.add("processes", processes());
        o.add("operations", operations());
        return o;
    }

    public synchronized JsonArray devices() {
        JsonArray list = new JsonArray();
        for (Device d : devices.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", d.id);
            o.addProperty("device_type", d.type);
            o.addProperty("has_key", d.key != null);
            o.addProperty("push_token", d.pushToken);
            o.addProperty("push_type", d.pushType);
            list.add(o);
        }
        return list;
    }

    public synchronized JsonArray groups() {
        JsonArray list = new JsonArray();
        for (Group g : groups.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", g.id);
            o.addProperty("device_id", g.deviceId);
            o.addProperty("owner", g.owner);
            o.addProperty("protocol", g.protocol);
            o.addProperty("revoked", g.revoked);
            JsonArray ids = new JsonArray();
            for (Identity i : g.identities) {
                JsonObject io = new JsonObject();
                io.addProperty("id", i.id);
                io.addProperty("name", i.name);
                io.addProperty("subject", i.cert.getSubjectX500Principal().getName());
                io.addProperty("serial", i.cert.getSerialNumber().toString());
                io.addProperty("not_after", i.cert.getNotAfter().toInstant().toString());
                io.add("purposes", strings(i.purposes));
                ids.add(io);
            }
            o.add("identities", ids);
            list.add(o);
        }
        return list;
    }

    public synchronized JsonArray processes() {
        JsonArray list = new JsonArray();
        for (Process p : processes.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", p.id);
            o.addProperty("device_id", p.deviceId);
            o.addProperty("owner", p.owner);
            o.addProperty("state", p.state);
            o.addProperty("removed", p.removed);
            o.addProperty("group_id", p.groupId);
            o.addProperty("fail_code", p.failCode);
            o.addProperty("fail_message", p.failMessage);
            o.add("client_error", p.clientError);
            o.add("actions", strings(p.actions));
            list.add(o);
        }
        return list;
    }

    /** Forgets the device: its tokens then get 401 device_not_found and its groups are revoked. */
    public synchronized JsonObject deleteDevice(String deviceId) {
        if (devices.remove(deviceId) == null) throw new NoSuchElementException("no device " + deviceId);
        int revoked = 0;
        for (Group g : groups.values()) {
            if (g.deviceId.equals(deviceId) && !g.revoked) {
                g.revoked = true;
                revoked++;
            }
        }
        log("admin: deleted device " + deviceId + ", revoked " + revoked + " group(s)");
        JsonObject o = new JsonObject();
        o.addProperty("deleted", deviceId);
        o.addProperty("revoked_groups", revoked);
        return o;
    }

    /** The group is then left out of synchronizations, so the app wipes the identity. */
    public synchronized JsonObject revokeGroup(String groupId) {
        Group g = groups.get(groupId);
        if (g == null) throw new NoSuchElementException("no group " + groupId);
        g.revoked = true;
        log("admin: revoked group " + groupId);
        JsonObject o = new JsonObject();
        o.addProperty("revoked", groupId);
        return o;
    }

    /** The issuance process answers with the failed step from now on. */
    public synchronized JsonObject failProcess(String processId, String code, String message) {
        Process p = processes.get(processId);
        if (p == null) throw new NoSuchElementException("no issuance process " + processId);
        fail(p, code == null ? "rejected" : code, message == null ? "Rejected by the provider" : message);
        JsonObject o = new JsonObject();
        o.addProperty("failed", processId);
        return o;
    }

    public synchronized JsonObject createOperation(String deviceId, String type, String data) throws Exception {
        JsonObject request = new JsonObject();
        request.addProperty("device_id", deviceId);
        request.addProperty("type", type);
        request.addProperty("data", data);
        return createOperation(request);
    }

    /**
     * Request keys: type (raw, document, transaction, authentication or their URNs), device_id
     * (default: the last registered device), data, service {id,name,domain}, digest_algorithm,
     * digest_mode (inline|url), document_b64 or document_path, document_alias.
     */
    public synchronized JsonObject createOperation(JsonObject request) throws Exception {
        return createOperation(request, baseUrl());
    }

    public synchronized JsonArray operations() throws Exception {
        JsonArray list = new JsonArray();
        for (Operation op : operations.values()) list.add(summary(op, baseUrl(), false));
        return list;
    }

    /** Status, verification report (checks, errors), signer and artifact of an operation. */
    public synchronized JsonObject operation(String operationId) throws Exception {
        return summary(requireOperation(operationId), baseUrl(), true);
    }

    /** The XAdES document (transaction, authentication) or detached CMS (raw, document) accepted. */
    public synchronized byte[] artifact(String operationId) {
        return requireOperation(operationId).artifact;
    }

    // ------------------------------------------------------------------------------------------
    // HTTP

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        String line = ex.getRequestMethod() + " " + ex.getRequestURI();
        try {
            Req r = new Req();
            r.ex = ex;
            r.method = ex.getRequestMethod();
            // A path starting with "//" (base URL ending in "/" plus a path) would parse as an authority.
            URI uri = URI.create(ex.getRequestURI().toString().replaceFirst("^/+", "/"));
            r.path = uri.getPath().replaceAll("/+", "/");
            if (r.path.length() > 1 && r.path.endsWith("/")) r.path = r.path.substring(0, r.path.length() - 1);
            r.seg = r.path.equals("/") ? new String[0] : r.path.substring(1).split("/");
            r.body = ex.getRequestBody().readAllBytes();
            r.query = parseForm(uri.getRawQuery());
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host == null ? "127.0.0.1:" + getPort() : host) + "/";
            if (!ex.getRemoteAddress().getAddress().isLoopbackAddress()) throw new HttpError(403, "forbidden", "loopback only");
            synchronized (this) {
                resp = route(r);
            }
        } catch (HttpError e) {
            JsonObject body = new JsonObject();
            body.addProperty("error", e.error);
            body.addProperty("error_description", e.description);
            resp = json(e.code, body);
            if (e.code == 401) {
                resp.headers.put("WWW-Authenticate", "JWS error=\"" + e.error + "\", error_description=\"" + e.description + "\"");
            }
            line += " (" + e.error + ": " + e.description + ")";
        } catch (Exception e) {
            JsonObject body = new JsonObject();
            body.addProperty("error", "server_error");
            body.addProperty("error_description", String.valueOf(e));
            resp = json(500, body);
            e.printStackTrace();
        }
        log(line + " -> " + resp.code);
        resp.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.code, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.body);
        }
    }

    private Resp route(Req r) throws Exception {
        String[] s = r.seg;
        if (s.length == 0) {
            return html(200, Pages.page("Replacement provider", "<p>Discovery: /discovery/v1, /discovery/v2. Admin: /admin</p>"));
        }
        switch (s[0]) {
            case "discovery":
                if (s.length == 2 && r.is("GET")) return json(200, discovery(s[1], r.base));
                break;
            case "rap":
                if (s.length > 2 && s[1].equals("v2")) return rapV2(r, s);
                if (s.length > 2 && s[1].equals("v1")) return rapV1(r, s);
                break;
            case "esigp":
                if (s.length > 2 && s[1].equals("v1")) return esigp(r, s);
                break;
            case "admin":
                try {
                    return admin(r, s);
                } catch (NoSuchElementException e) {
                    throw new HttpError(404, "not_found", e.getMessage());
                } catch (IllegalArgumentException e) {
                    throw new HttpError(400, "invalid_request", e.getMessage());
                }
            default:
        }
        throw notFound(r.path);
    }

    // Discovery: ApiDescription {rootUrl, servicePath, resources: {name: ApiNode}}.
    private JsonObject discovery(String version, String base) throws HttpError {
        JsonObject resources = new JsonObject();
        JsonObject doc = new JsonObject();
        doc.addProperty("rootUrl", base);
        if (version.equals("v1")) {
            doc.addProperty("servicePath", "/esigp/v1");
            resources.add("DeviceTypes", node("get", "GET", "/device-types/{device_type}"));
            JsonObject device = node("setNotifications", "POST", "/devices/{device_id}/notifications");
            JsonObject children = new JsonObject();
            children.add("DeviceSignature", node("get", "GET", "/devices/{device_id}/pending-signature"));
            device.add("resources", children);
            resources.add("Devices", device);
            resources.add("SignIdentities", node("get", "GET", "/sign-identities/{sign_identity_id}"));
            resources.add("Signatures", node("get", "GET", "/signatures/{signature_id}",
                    "setResult", "POST", "/signatures/{signature_id}/result"));
        } else if (version.equals("v2")) {
            doc.addProperty("servicePath", "/rap/v2");
            resources.add("RegistrationApplications", node("list", "GET", "/registration-applications"));
            resources.add("SignIdentitiesGroups", node("list", "GET", "/sign-identities-groups"));
            resources.add("SynchronizationProcesses", node("create", "POST", "/synchronization-processes"));
            // One path for the three methods: re-rooted at the process URL they all become "/".
            String path = "/issuance-processes/{process_id}";
            JsonObject process = new JsonObject();
            process.add("IssuanceProcess", node("get", "GET", path, "setStatus", "POST", path, "remove", "DELETE", path));
            JsonObject processes = new JsonObject();
            processes.add("resources", process);
            resources.add("IssuanceProcesses", processes);
        } else {
            throw notFound("discovery " + version);
        }
        doc.add("resources", resources);
        return doc;
    }

    private static JsonObject node(String... nameMethodPath) {
        JsonObject methods = new JsonObject();
        for (int i = 0; i < nameMethodPath.length; i += 3) {
            JsonObject spec = new JsonObject();
            spec.addProperty("httpMethod", nameMethodPath[i + 1]);
            spec.addProperty("path", nameMethodPath[i + 2]);
            methods.add(nameMethodPath[i], spec);
        }
        JsonObject node = new JsonObject();
        node.add("methods", methods);
        return node;
    }

    // ------------------------------------------------------------------------------------------
    // Registration protocol v2

    private Resp rapV2(Req r, String[] s) throws Exception {
        switch (s[2]) {
            case "registration-applications":
                // The device's new key comes only with the page POST, so the token can't be checked yet.
                if (s.length == 3 && r.is("GET")) {
                    JsonObject step = new JsonObject();
                    step.addProperty("url", r.base + "rap/v2/registration-page");
                    return json(200, step);
                }
                break;
            case "registration-page":
                if (s.length == 3) return registrationPage(r);
                if (s.length == 4 && s[3].equals("confirm") && r.is("POST")) return confirmRegistration(r);
                break;
            case "issuance-processes":
                if (s.length == 4) return issuance(r, s[3]);
                break;
            case "synchronization-processes":
                if (s.length == 3 && r.is("POST")) return json(200, synchronize(r));
                break;
            case "sign-identities-groups":
                if (s.length == 3 && r.is("GET")) return json(200, listGroups(r));
                break;
            default:
        }
        throw notFound(r.path);
    }

    private Resp registrationPage(Req r) {
        Map<String, String> form = r.form();
        String deviceId = form.get("device_id");
        String type = form.getOrDefault("device_type", "");
        byte[] key = decodeOrNull(form.get("device_authentication_key"));
        if (deviceId == null || deviceId.isEmpty() || key == null || key.length == 0) {
            return html(400, Pages.page("Registration", "<p>The request lacks device_id or a Base64 device_authentication_key.</p>"));
        }
        String session = registerDeviceKey(deviceId, key, type);
        Resp resp = html(200, Pages.nameForm("/rap/v2/registration-page/confirm", session, type, null, CANCEL_V2));
        resp.headers.put("Set-Cookie", "rp_session=" + session + "; Path=/; HttpOnly");
        return resp;
    }

    /** Each registration brings a new device key: it replaces the old one. */
    private String registerDeviceKey(String deviceId, byte[] key, String type) {
        Device d = devices.computeIfAbsent(deviceId, Device::new);
        d.key = key;
        d.type = type;
        lastDeviceId = deviceId;
        String session = newId();
        sessions.put(session, deviceId);
        log("device " + deviceId + " (" + type + ") presented its authentication key");
        return session;
    }

    private Resp confirmRegistration(Req r) {
        Map<String, String> form = r.form();
        String session = form.containsKey("session") ? form.get("session") : r.cookie("rp_session");
        String deviceId = session == null ? null : sessions.get(session);
        if (deviceId == null) {
            return html(400, Pages.page("Registration", "<p>The registration session has expired. Start again from the app.</p>"));
        }
        String owner = form.getOrDefault("full_name", "").trim();
        if (owner.isEmpty()) {
            return html(200, Pages.nameForm("/rap/v2/registration-page/confirm", session, form.get("device_type"),
                    "Enter your full name.", CANCEL_V2));
        }
        sessions.remove(session);
        return html(200, Pages.done(issuanceDone(deviceId, owner, r.base)));
    }

    private String issuanceDone(String deviceId, String owner, String base) {
        Process p = new Process();
        p.id = newId();
        p.deviceId = deviceId;
        p.owner = owner;
        processes.put(p.id, p);
        log("issuance process " + p.id + " for " + owner + " on device " + deviceId);
        return "registration://done?issuanceProcessUri=" + enc(base + "rap/v2/issuance-processes/" + p.id);
    }

    private Resp issuance(Req r, String id) throws Exception {
        Device d = authenticate(r);
        Process p = processes.get(id);
        if (p == null || p.removed || !p.deviceId.equals(d.id)) throw notFound("issuance process " + id);
        switch (r.method) {
            case "GET":
                if (p.state.equals("pki_pending")) p.state = "certificates_installation_pending";
                break;
            case "POST":
            case "PUT":
                act(p, r.json());
                break;
            case "DELETE":
                p.removed = true;
                log("issuance process " + id + " removed in state " + p.state);
                break;
            default:
                throw new HttpError(405, "method_not_allowed", r.method);
        }
        return json(200, step(p));
    }

    /** keys_pending -> pop_pending -> (pki_pending ->) certificates_installation_pending -> finished; failed from any. */
    private void act(Process p, JsonObject a) throws Exception {
        String action = str(a, "action");
        p.actions.add(String.valueOf(action));
        if ("failed".equals(action)) {
            p.clientError = a.get("error");
            log("issuance process " + p.id + ": the app reports " + a.get("error"));
            if (p.groupId != null) groups.get(p.groupId).revoked = true;
            JsonObject error = obj(a, "error");
            fail(p, "client_failure", "The app reported " + (error == null ? "a failure" : str(error, "cause")));
            return;
        }
        switch (p.state) {
            case "keys_pending":
                if ("put_keys".equals(action)) acceptKeys(p, obj(a, "keys"));
                break;
            case "pop_pending":
                if ("put_pop".equals(action)) acceptPop(p, obj(a, "pop"));
                break;
            case "certificates_installation_pending":
                finish(p);
                break;
            default:
                // finished or failed: a repeated action gets the current step again
        }
    }

    private void acceptKeys(Process p, JsonObject keys) {
        for (KeyRequest k : keyRequests) {
            String encoded = keys == null ? null : str(keys, k.name);
            PublicKey key = null;
            try {
                key = Ca.publicKey(unb64(encoded));
            } catch (Exception ignored) {
                // reported below
            }
            String problem = key == null ? "no usable public key for " + k.name : k.mismatch(key);
            if (problem != null) {
                fail(p, "invalid_keys", problem);
                return;
            }
            byte[] challenge = new byte[32];
            random.nextBytes(challenge);
            p.keys.put(k.name, encoded);
            p.publicKeys.put(k.name, key);
            p.challenges.put(k.name, challenge);
            p.identityIds.put(k.name, newId());
        }
        p.state = "pop_pending";
    }

    private void acceptPop(Process p, JsonObject pop) throws Exception {
        for (KeyRequest k : keyRequests) {
            byte[] signature = decodeOrNull(pop == null ? null : str(pop, k.name));
            PublicKey key = p.publicKeys.get(k.name);
            byte[] challenge = p.challenges.get(k.name);
            String algorithm = Ca.jcaSignature("SHA-256", key);
            // The app signs the digest sent to it as a precomputed hash: a signature over the challenge.
            if (signature != null && Ca.verify(algorithm, key, challenge, signature)) continue;
            fail(p, "invalid_pop", "The proof of possession for " + k.name + " does not verify");
            return;
        }
        for (KeyRequest k : keyRequests) {
            p.certs.put(k.name, ca.issue(p.publicKeys.get(k.name), p.owner, k.purposes));
        }
        p.state = pkiPending ? "pki_pending" : "certificates_installation_pending";
    }

    private void finish(Process p) {
        Group g = newGroup(p.deviceId, p.owner, "v2");
        for (KeyRequest k : keyRequests) addIdentity(g, p.identityIds.get(k.name), k.name, p.certs.get(k.name), k.purposes);
        p.groupId = g.id;
        p.state = "finished";
        log("issuance process " + p.id + " finished: group " + g.id);
    }

    private void fail(Process p, String code, String message) {
        p.state = "failed";
        p.failCode = code;
        p.failMessage = message;
        log("issuance process " + p.id + " failed: " + code + " " + message);
    }

    /** ProcessStep {status: {value, ...}, sign_identities_group: {id}}. */
    private JsonObject step(Process p) throws Exception {
        JsonObject status = new JsonObject();
        status.addProperty("value", p.state);
        JsonObject entries = new JsonObject();
        switch (p.state) {
            case "keys_pending":
                for (KeyRequest k : keyRequests) {
                    JsonObject spec = new JsonObject();
                    spec.add("algorithm", k.json());
                    JsonObject descriptor = new JsonObject();
                    descriptor.add("spec", spec);
                    entries.add(k.name, descriptor);
                }
                status.add("key_pairs", entries);
                break;
            case "pop_pending":
                for (KeyRequest k : keyRequests) {
                    JsonObject details = new JsonObject();
                    details.addProperty("sign_identity_id", p.identityIds.get(k.name));
                    details.addProperty("public_key", p.keys.get(k.name));
                    details.addProperty("digest", b64(sha256(p.challenges.get(k.name))));
                    details.addProperty("signature_algorithm",
                            p.publicKeys.get(k.name) instanceof RSAPublicKey ? "RSA-SHA256" : "ECDSA-SHA256");
                    JsonObject request = new JsonObject();
                    request.add("pop", details);
                    entries.add(k.name, request);
                }
                status.add("payloads", entries);
                break;
            case "certificates_installation_pending":
                for (KeyRequest k : keyRequests) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("certificate", b64(p.certs.get(k.name).getEncoded()));
                    entry.add("purposes", strings(k.purposes));
                    entries.add(k.name, entry);
                }
                status.add("certificates", entries);
                break;
            case "failed":
                status.addProperty("code", p.failCode);
                status.addProperty("message", p.failMessage);
                break;
            default:
        }
        JsonObject step = new JsonObject();
        step.add("status", status);
        if ("finished".equals(p.state)) {
            JsonObject group = new JsonObject();
            group.addProperty("id", p.groupId);
            step.add("sign_identities_group", group);
        }
        return step;
    }

    private JsonObject synchronize(Req r) throws Exception {
        Device d = authenticate(r);
        JsonObject body = r.json();
        if (!d.id.equals(str(body, "device_id"))) throw new HttpError(403, "forbidden", "device_id is not the token's device");
        boolean expand = r.query.getOrDefault("expand", "").contains("sign_identities");
        JsonArray found = new JsonArray();
        JsonElement asked = body.get("sign_identities_groups");
        if (asked != null && asked.isJsonArray()) {
            for (JsonElement e : asked.getAsJsonArray()) {
                Group g = e.isJsonObject() ? groups.get(str(e.getAsJsonObject(), "id")) : null;
                if (g != null && !g.revoked && g.deviceId.equals(d.id)) found.add(groupJson(g, expand));
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", newId());
        out.add("sign_identities_groups", found);
        return out;
    }

    private JsonObject listGroups(Req r) throws Exception {
        Device d = authenticate(r);
        String asked = r.query.get("device_id");
        if (asked != null && !asked.equals(d.id)) throw new HttpError(403, "forbidden", "device_id is not the token's device");
        boolean expand = r.query.getOrDefault("expand", "").contains("sign_identities");
        JsonArray list = new JsonArray();
        for (Group g : groups.values()) {
            if (g.deviceId.equals(d.id) && !g.revoked) list.add(groupJson(g, expand));
        }
        JsonObject out = new JsonObject();
        out.add("sign_identities_groups", list);
        return out;
    }

    private JsonObject groupJson(Group g, boolean expand) throws Exception {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        if (expand) {
            JsonArray list = new JsonArray();
            for (Identity i : g.identities) list.add(identityJson(i));
            o.add("sign_identities", list);
        }
        return o;
    }

    /** IdentityId {id, type, details: {certificate}, attributes}. */
    private static JsonObject identityJson(Identity i) throws Exception {
        JsonObject details = new JsonObject();
        details.addProperty("certificate", b64(i.cert.getEncoded()));
        JsonObject o = new JsonObject();
        o.addProperty("id", i.id);
        o.addProperty("type", "pki:x509");
        o.add("details", details);
        o.add("attributes", strings(i.purposes));
        return o;
    }

    private Group newGroup(String deviceId, String owner, String protocol) {
        Group g = new Group();
        g.id = newId();
        g.deviceId = deviceId;
        g.owner = owner;
        g.protocol = protocol;
        groups.put(g.id, g);
        return g;
    }

    private Identity addIdentity(Group g, String id, String name, X509Certificate cert, List<String> purposes) {
        Identity i = new Identity();
        i.id = id;
        i.name = name;
        i.cert = cert;
        i.purposes = purposes;
        i.group = g;
        g.identities.add(i);
        identities.put(id, i);
        return i;
    }

    // ------------------------------------------------------------------------------------------
    // Registration protocol v1

    private Resp rapV1(Req r, String[] s) throws Exception {
        switch (s[2]) {
            case "registration":
                // signatureProviderUrl + registrationPath, e.g. /rap/v1/registration/{device_type}
                if (s.length <= 4 && r.is("GET")) {
                    String type = s.length == 4 ? s[3] : r.query.getOrDefault("device_type", "");
                    String page = r.base + "rap/v1/registration-page?device_type=" + enc(type);
                    JsonObject o = new JsonObject();
                    o.addProperty("page_url", page);
                    o.addProperty("redirect_scheme", "registration");
                    return json(200, o);
                }
                break;
            case "registration-page":
                if (s.length == 3) {
                    return html(200, Pages.nameForm("/rap/v1/registration-page/confirm", "",
                            r.form().getOrDefault("device_type", ""), null, CANCEL_V1));
                }
                if (s.length == 4 && s[3].equals("confirm") && r.is("POST")) {
                    Map<String, String> form = r.form();
                    String owner = form.getOrDefault("full_name", "").trim();
                    if (owner.isEmpty()) {
                        return html(200, Pages.nameForm("/rap/v1/registration-page/confirm", "", form.get("device_type"),
                                "Enter your full name.", CANCEL_V1));
                    }
                    return html(200, Pages.done(v1Done(owner, form.get("device_type"), r.base)));
                }
                break;
            case "registrations":
                V1Registration reg = s.length > 3 ? v1Registrations.get(s[3]) : null;
                if (reg == null) break;
                if (s.length == 4 && r.is("GET")) return json(200, deviceInfo(reg, r.base));
                if (s.length == 5 && s[4].equals("device") && r.is("POST")) return json(200, v1Register(reg, r.json(), r.base));
                if (s.length == 5 && s[4].equals("device") && r.is("GET") && reg.response != null) return json(200, reg.response);
                if (s.length == 5 && s[4].equals("confirmation") && r.is("GET") && reg.response != null) {
                    reg.confirmed = true;
                    JsonObject o = new JsonObject();
                    o.addProperty("status", "confirmed");
                    return json(200, o);
                }
                break;
            default:
        }
        throw notFound(r.path);
    }

    private String v1Done(String owner, String deviceType, String base) {
        V1Registration reg = new V1Registration();
        reg.id = newId();
        reg.owner = owner;
        reg.deviceType = deviceType;
        v1Registrations.put(reg.id, reg);
        log("v1 registration " + reg.id + " for " + owner);
        return "registration://done?registration_data_url=" + enc(base + "rap/v1/registrations/" + reg.id);
    }

    /** DeviceInfo {algorithms: {name: Algorithm by "type"}, registration_url}. */
    private JsonObject deviceInfo(V1Registration reg, String base) {
        JsonObject algorithms = new JsonObject();
        for (KeyRequest k : keyRequests) algorithms.add(k.name, k.jsonV1());
        String url = base + "rap/v1/registrations/" + reg.id + "/device";
        JsonObject o = new JsonObject();
        o.add("algorithms", algorithms);
        o.addProperty("registration_url", url);
        return o;
    }

    /** DeviceRegistrationRequest in, v1 SignatureResponse out. */
    private JsonObject v1Register(V1Registration reg, JsonObject a, String base) throws Exception {
        String deviceId = str(a, "device_id");
        if (reg.response != null) {
            if (reg.deviceId.equals(deviceId)) return reg.response;
            throw new HttpError(409, "already_registered", "registration " + reg.id + " is used");
        }
        byte[] key = decodeOrNull(str(a, "authorization_key"));
        if (deviceId == null || key == null || key.length == 0) {
            throw new HttpError(400, "invalid_request", "device_id and a Base64 authorization_key are required");
        }
        JsonObject csrs = obj(a, "cert_requests");
        Map<String, PublicKey> keys = new LinkedHashMap<>();
        for (KeyRequest k : keyRequests) {
            PublicKey publicKey;
            try {
                publicKey = Ca.csrKey(unb64(csrs == null ? null : str(csrs, k.name)));
            } catch (Exception e) {
                throw new HttpError(400, "invalid_cert_request", k.name + ": " + e.getMessage());
            }
            String problem = k.mismatch(publicKey);
            if (problem != null) throw new HttpError(400, "invalid_cert_request", problem);
            keys.put(k.name, publicKey);
        }
        Device d = devices.computeIfAbsent(deviceId, Device::new);
        d.key = key;
        d.type = reg.deviceType;
        lastDeviceId = deviceId;
        Group g = newGroup(deviceId, reg.owner, "v1");
        JsonObject references = new JsonObject();
        for (KeyRequest k : keyRequests) {
            Identity i = addIdentity(g, newId(), k.name, ca.issue(keys.get(k.name), reg.owner, k.purposes), k.purposes);
            references.addProperty(k.name, i.id);
        }
        JsonObject account = new JsonObject();
        account.addProperty("id", base);
        JsonArray roots = new JsonArray();
        roots.add(b64(ca.cert.getEncoded()));
        account.add("secret", roots);
        String confirmation = base + "rap/v1/registrations/" + reg.id + "/confirmation";
        JsonObject o = new JsonObject();
        o.add("esigp_account", account);
        o.add("identity_references", references);
        o.addProperty("confirmation_url", confirmation);
        reg.deviceId = deviceId;
        reg.response = o;
        log("v1 registration " + reg.id + ": device " + deviceId + ", group " + g.id);
        return o;
    }

    // ------------------------------------------------------------------------------------------
    // Signing API (discovery v1)

    private Resp esigp(Req r, String[] s) throws Exception {
        switch (s[2]) {
            case "device-types":
                // Server information, public: no device token needed.
                if (s.length == 4 && r.is("GET")) return json(200, serverInfo(s[3]));
                break;
            case "devices":
                if (s.length == 5) {
                    Device d = authenticate(r);
                    if (!d.id.equals(s[3])) throw new HttpError(403, "forbidden", "the token's device is not " + s[3]);
                    if (s[4].equals("notifications") && (r.is("POST") || r.is("PUT"))) {
                        JsonObject a = r.json();
                        d.pushToken = str(a, "id");
                        d.pushType = str(a, "type");
                        log("device " + d.id + " push token (" + d.pushType + ") registered");
                        return json(200, new JsonObject());
                    }
                    if (s[4].equals("pending-signature") && r.is("GET")) {
                        for (Operation op : operations.values()) {
                            if (op.deviceId.equals(d.id) && op.status.equals("pending")) {
                                JsonObject o = new JsonObject();
                                o.addProperty("id", op.id);
                                o.addProperty("operation_id", op.id);
                                return json(200, o);
                            }
                        }
                        throw new HttpError(404, "no_pending_operation", "no pending operation for the device");
                    }
                }
                break;
            case "signatures":
                if (s.length == 5 && s[4].equals("document") && r.is("GET")) return document(s[3]);
                if (s.length == 4 || s.length == 5) return signature(r, s[3], s.length == 5 ? s[4] : null);
                break;
            case "profiles":
                if (s.length == 4 && r.is("GET")) {
                    authenticate(r);
                    JsonObject profile = new JsonObject();
                    profile.addProperty("default_digest_algorithm", digestId);
                    JsonObject o = new JsonObject();
                    o.add("signature_profile", profile);
                    return json(200, o);
                }
                break;
            case "sign-identities":
                if (s.length == 4 && r.is("GET")) {
                    Device d = authenticate(r);
                    Identity i = identities.get(s[3]);
                    if (i == null || i.group.revoked || !i.group.deviceId.equals(d.id)) throw notFound("sign identity " + s[3]);
                    JsonObject o = new JsonObject();
                    o.add("sign_identity", identityJson(i));
                    return json(200, o);
                }
                break;
            default:
        }
        throw notFound(r.path);
    }

    private JsonObject serverInfo(String deviceType) {
        JsonObject info = new JsonObject();
        info.addProperty("server", "replacement provider");
        info.addProperty("device_type", deviceType);
        info.addProperty("devices_of_type", devices.values().stream().filter(d -> deviceType.equals(d.type)).count());
        info.addProperty("signing_api", "v1");
        info.add("registration_protocols", strings(List.of("v1", "v2")));
        info.addProperty("ca", ca.cert.getSubjectX500Principal().getName());
        info.addProperty("time", Instant.now().toString());
        JsonObject o = new JsonObject();
        o.add("info", info);
        return o;
    }

    private Resp document(String id) throws HttpError {
        Operation op = operations.get(id);
        if (op == null || !op.type.equals(DOCUMENT)) throw notFound("document of operation " + id);
        Resp resp = resp(200, "application/pdf", op.content);
        resp.headers.put("Content-Disposition", "attachment; filename=\"" + op.alias.replace("\"", "") + "\"");
        return resp;
    }

    private Resp signature(Req r, String id, String action) throws Exception {
        Device d = authenticate(r);
        Operation op = operations.get(id);
        if (op == null || !op.deviceId.equals(d.id)) throw new HttpError(404, "operation_not_found", "no operation " + id + " for this device");
        boolean post = r.is("POST") || r.is("PUT");
        if (action == null && r.is("GET")) return json(200, descriptor(op, r.base));
        if (("sign".equals(action) || "result".equals(action)) && post) return sign(op, d, r.json());
        if ("cancel".equals(action) && post) return cancel(op, r.json());
        if ("failure".equals(action) && post) return failure(op, r.json());
        if ("digest".equals(action) && post) return digest(op, d, r.json());
        throw notFound(r.path);
    }

    /** OperationDescriptor as the app reads it; result only once the operation is over. */
    private JsonObject descriptor(Operation op, String base) throws Exception {
        String url = base + "esigp/v1/signatures/" + op.id;
        JsonObject parameters = new JsonObject();
        if (op.type.equals(RAW) || op.type.equals(DOCUMENT)) {
            if (op.digestMode.equals("url")) {
                parameters.addProperty("digest_url", url + "/digest");
            } else {
                parameters.addProperty("digest_value", b64(digest(op)));
                parameters.addProperty("digest_algorithm", op.digestId);
            }
            if (op.type.equals(DOCUMENT)) {
                parameters.addProperty("document_url", url + "/document");
                parameters.addProperty("document_alias", op.alias);
                JsonObject info = new JsonObject();
                info.addProperty("html", b64(("<html><body><h3>" + Pages.esc(op.alias) + "</h3><p>" + Pages.esc(op.data)
                        + "</p></body></html>").getBytes(UTF_8)));
                parameters.add("document_info", info);
            }
        } else {
            if (op.type.equals(TRANSACTION)) parameters.addProperty("data", op.data);
            else parameters.add("service", op.service.deepCopy());
            if (!op.digestId.equals(digestId)) parameters.addProperty("digest_algorithm", op.digestId);
        }
        JsonObject selector = new JsonObject();
        selector.addProperty("type", "pki:x509");
        selector.add("claims", strings(List.of(op.type.equals(RAW) || op.type.equals(AUTHENTICATION)
                ? Ca.DIGITAL_SIGNATURE : Ca.CONTENT_COMMITMENT)));
        JsonArray selectors = new JsonArray();
        selectors.add(selector);
        JsonObject endpoints = new JsonObject();
        endpoints.addProperty("sign_url", url + "/sign");
        endpoints.addProperty("cancel_url", url + "/cancel");
        endpoints.addProperty("failure_url", url + "/failure");
        JsonObject d = new JsonObject();
        d.addProperty("id", op.id);
        d.addProperty("operation_type", op.type);
        d.addProperty("domain", op.deviceId);
        d.add("service", op.service.deepCopy());
        d.add("parameters", parameters);
        d.add("process_data", gson.toJsonTree(processData(op)));
        d.addProperty("profile_url_template", base + "esigp/v1/profiles/{device_type}");
        d.add("claim_selectors", selectors);
        d.add("endpoints", endpoints);
        if (!op.status.equals("pending")) {
            JsonObject result = new JsonObject();
            result.addProperty("status", op.status);
            d.add("result", result);
        }
        return d;
    }

    private static Map<String, String> processData(Operation op) {
        Map<String, String> process = new LinkedHashMap<>();
        process.put("id", op.id);
        process.put("operation_type", op.type);
        process.put("domain", op.deviceId);
        return process;
    }

    private Resp sign(Operation op, Device d, JsonObject a) throws Exception {
        String value = str(a, "value");
        if (!op.status.equals("pending")) {
            if (op.status.equals("finished") && value != null && value.equals(op.lastValue)) return json(200, status(op));
            throw new HttpError(404, "operation_not_pending", "operation " + op.id + " is " + op.status);
        }
        List<String> checks = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        JsonObject identity = obj(a, "sign_identity");
        JsonObject details = identity == null ? null : obj(identity, "details");
        X509Certificate cert = certificate(details == null ? null : str(details, "certificate"));
        Identity signer = cert == null ? null : identityFor(cert, d);
        byte[] signature = decodeOrNull(value);
        String digestName = jcaDigest(op.digestId);
        check(signer != null, "the certificate was issued by this server to the device", checks, errors);
        check(signature != null, "value is Base64", checks, errors);
        if (signer != null && signature != null) {
            PublicKey key = cert.getPublicKey();
            String expected = (key instanceof RSAPublicKey ? "rsa-" : "ecdsa-") + digestName.replace("-", "").toLowerCase();
            check(expected.equals(str(a, "signature_algorithm")), "signature_algorithm is " + expected, checks, errors);
            if (op.type.equals(RAW) || op.type.equals(DOCUMENT)) {
                if (op.digestCert != null) check(op.digestCert.equals(cert), "the certificate is the one sent to digest_url", checks, errors);
                String algorithm = Ca.jcaSignature(digestName, key);
                boolean ok = Ca.verify(algorithm, key, op.content, signature);
                check(ok, "the signature over the " + digestName + " digest verifies with the certificate's key", checks, errors);
                if (ok) {
                    op.artifact = Ca.cms(op.content, signature, algorithm, cert);
                    op.artifactType = "application/pkcs7-signature";
                }
            } else {
                op.artifact = signature;
                op.artifactType = "application/xml";
                try {
                    XadesVerifier.verify(signature, cert, stringMap(op.service), processData(op),
                            op.type.equals(TRANSACTION) ? op.content : null, checks, errors);
                } catch (Exception e) {
                    errors.add("failed: the XAdES document is readable (" + e + ")");
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", errors.isEmpty() ? "finished" : "failed");
        result.addProperty("verified", errors.isEmpty());
        result.addProperty("signature_algorithm", str(a, "signature_algorithm"));
        if (signer != null) {
            JsonObject who = new JsonObject();
            who.addProperty("subject", cert.getSubjectX500Principal().getName());
            who.addProperty("serial", cert.getSerialNumber().toString());
            who.addProperty("identity_id", signer.id);
            who.addProperty("group_id", signer.group.id);
            result.add("signer", who);
        }
        result.add("checks", strings(checks));
        result.add("errors", strings(errors));
        result.addProperty("received_at", Instant.now().toString());
        op.result = result;
        op.lastValue = value;
        op.status = errors.isEmpty() ? "finished" : "failed";
        log("operation " + op.id + " (" + op.type + ") " + op.status + (errors.isEmpty() ? "" : ": " + errors));
        if (errors.isEmpty()) return json(200, status(op));
        throw new HttpError(400, "invalid_signature", String.join("; ", errors));
    }

    private Resp cancel(Operation op, JsonObject a) throws HttpError {
        if (!op.status.equals("canceled")) {
            if (!op.status.equals("pending")) throw new HttpError(404, "operation_not_pending", "operation " + op.id + " is " + op.status);
            op.status = "canceled";
            op.result = new JsonObject();
            op.result.addProperty("status", "canceled");
            op.result.addProperty("reason", text(decodeOrNull(str(a, "value"))));
            op.result.addProperty("received_at", Instant.now().toString());
            log("operation " + op.id + " canceled: " + op.result.get("reason").getAsString());
        }
        return json(200, status(op));
    }

    private Resp failure(Operation op, JsonObject a) {
        String report = text(decodeOrNull(str(a, "value")));
        if (op.status.equals("pending")) {
            op.status = "failed";
            op.result = new JsonObject();
            op.result.addProperty("status", "failed");
            op.result.addProperty("reason", "the app reported a failure");
            op.result.addProperty("received_at", Instant.now().toString());
        }
        if (op.result != null) op.result.addProperty("client_report", report);
        log("operation " + op.id + " failure report: " + report.lines().findFirst().orElse(""));
        return json(200, status(op));
    }

    private Resp digest(Operation op, Device d, JsonObject a) throws Exception {
        if (!op.status.equals("pending") || !(op.type.equals(RAW) || op.type.equals(DOCUMENT))) {
            throw new HttpError(404, "operation_not_pending", "no digest to give for operation " + op.id);
        }
        JsonObject parameters = obj(a, "parameters");
        X509Certificate cert = certificate(parameters == null ? null : str(parameters, "certificate"));
        if (cert == null || identityFor(cert, d) == null) {
            throw new HttpError(400, "invalid_certificate", "the certificate was not issued by this server to the device");
        }
        op.digestCert = cert;
        JsonObject o = new JsonObject();
        o.addProperty("digest_value", b64(digest(op)));
        o.addProperty("digest_algorithm", op.digestId);
        return json(200, o);
    }

    private static JsonObject status(Operation op) {
        JsonObject o = new JsonObject();
        o.addProperty("id", op.id);
        o.addProperty("status", op.status);
        return o;
    }

    private Identity identityFor(X509Certificate cert, Device d) {
        if (!ca.issued(cert)) return null;
        for (Identity i : identities.values()) {
            if (i.cert.equals(cert) && !i.group.revoked && i.group.deviceId.equals(d.id)) return i;
        }
        return null;
    }

    private static byte[] digest(Operation op) throws Exception {
        return MessageDigest.getInstance(jcaDigest(op.digestId)).digest(op.content);
    }

    private static void check(boolean ok, String what, List<String> checks, List<String> errors) {
        if (ok) checks.add(what);
        else errors.add("failed: " + what);
    }

    // ------------------------------------------------------------------------------------------
    // Admin API

    private Resp admin(Req r, String[] s) throws Exception {
        String what = s.length > 1 ? s[1] : "";
        String id = s.length > 2 ? s[2] : null;
        String sub = s.length > 3 ? s[3] : null;
        boolean get = r.is("GET");
        switch (what) {
            case "":
                if (get) return json(200, state());
                break;
            case "ca.pem":
                if (get) return resp(200, "application/x-pem-file", ca.pem().getBytes(US_ASCII));
                break;
            case "ca.der.b64":
                if (get) return resp(200, "text/plain", b64(ca.cert.getEncoded()).getBytes(US_ASCII));
                break;
            case "devices":
                if (get && id == null) return json(200, devices());
                if (r.is("DELETE") && id != null && sub == null) return json(200, deleteDevice(id));
                break;
            case "groups":
                if (get && id == null) return json(200, groups());
                if (r.is("POST") && "revoke".equals(sub)) return json(200, revokeGroup(id));
                break;
            case "processes":
                if (get && id == null) return json(200, processes());
                if (r.is("POST") && "fail".equals(sub)) {
                    JsonObject a = r.body.length == 0 ? new JsonObject() : r.json();
                    return json(200, failProcess(id, str(a, "code"), str(a, "message")));
                }
                break;
            case "operations":
                if (r.is("POST") && id == null) return json(200, createOperation(r.json(), r.base));
                if (get && id == null) return json(200, operations());
                if (get && sub == null) return json(200, summary(requireOperation(id), r.base, true));
                if (get && "artifact".equals(sub)) {
                    Operation op = requireOperation(id);
                    if (op.artifact == null) throw new NoSuchElementException("operation " + id + " has no artifact");
                    return resp(200, op.artifactType, op.artifact);
                }
                break;
            default:
        }
        throw notFound(r.path);
    }

    private JsonObject createOperation(JsonObject request, String base) throws Exception {
        String type = urn(str(request, "type"));
        String deviceId = request.has("device_id") && !request.get("device_id").isJsonNull() ? str(request, "device_id") : lastDeviceId;
        if (deviceId == null || !devices.containsKey(deviceId)) {
            throw new IllegalArgumentException("unknown device " + deviceId + ": register one first or name device_id");
        }
        Operation op = new Operation();
        op.id = newId();
        op.deviceId = deviceId;
        op.type = type;
        String data = str(request, "data");
        if (data == null && !type.equals(AUTHENTICATION)) {
            data = type.equals(TRANSACTION) ? "Pay 10.00 EUR to ACME Ltd., reference " + op.id.substring(0, 8)
                    : (type.equals(RAW) ? "Raw data " : "Contract ") + op.id.substring(0, 8);
        }
        op.data = data;
        JsonElement service = request.get("service");
        if (service != null && service.isJsonObject()) {
            op.service = service.getAsJsonObject().deepCopy();
        } else {
            op.service = new JsonObject();
            op.service.addProperty("id", "svc-1");
            op.service.addProperty("name", "Demo Service");
            op.service.addProperty("domain", "service.example");
        }
        op.digestId = request.has("digest_algorithm") ? str(request, "digest_algorithm") : digestId;
        jcaDigest(op.digestId);
        op.digestMode = request.has("digest_mode") ? str(request, "digest_mode") : (type.equals(DOCUMENT) ? "url" : "inline");
        if (!op.digestMode.equals("url") && !op.digestMode.equals("inline")) throw new IllegalArgumentException("digest_mode is inline or url");
        if (type.equals(DOCUMENT)) {
            op.alias = request.has("document_alias") ? str(request, "document_alias") : "contract.pdf";
            if (request.has("document_b64")) op.content = unb64(str(request, "document_b64"));
            else if (request.has("document_path")) op.content = Files.readAllBytes(Paths.get(str(request, "document_path")));
            else op.content = Pages.pdf(data);
        } else if (data != null) {
            op.content = data.getBytes(UTF_8);
        }
        operations.put(op.id, op);
        log("admin: operation " + op.id + " (" + type + ") for device " + deviceId);
        return summary(op, base, true);
    }

    private JsonObject summary(Operation op, String base, boolean full) throws Exception {
        JsonObject o = new JsonObject();
        o.addProperty("id", op.id);
        o.addProperty("type", op.type);
        o.addProperty("device_id", op.deviceId);
        o.addProperty("status", op.status);
        o.addProperty("created", Instant.ofEpochMilli(op.created).toString());
        o.add("result", op.result);
        if (op.artifact != null) {
            o.addProperty("artifact_type", op.artifactType);
            o.addProperty("artifact_url", base + "admin/operations/" + op.id + "/artifact");
        }
        if (full) o.add("descriptor", descriptor(op, base));
        return o;
    }

    private Operation requireOperation(String id) {
        Operation op = operations.get(id);
        if (op == null) throw new NoSuchElementException("no operation " + id);
        return op;
    }

    private static String urn(String type) {
        switch (type == null ? "" : type) {
            case "raw": case RAW: return RAW;
            case "document": case "pdf": case DOCUMENT: return DOCUMENT;
            case "transaction": case TRANSACTION: return TRANSACTION;
            case "authentication": case "auth": return AUTHENTICATION;
            default: throw new IllegalArgumentException("type is raw, document, transaction or authentication, not " + type);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Device tokens: Authorization: JWS b64url({"typ":"sfly-device-auth-token","alg":"HS256"}).b64url({nonce,iat,iss}).b64url(HMAC)

    private Device authenticate(Req r) throws Exception {
        String header = r.ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("JWS ")) throw unauthorized("invalid_request", "missing_token");
        String[] parts = header.substring(4).trim().split("\\.", -1);
        if (parts.length != 3) throw unauthorized("invalid_token", "malformed_token");
        JsonObject head;
        JsonObject claims;
        byte[] mac;
        try {
            Base64.Decoder decoder = Base64.getUrlDecoder();
            head = JsonParser.parseString(new String(decoder.decode(parts[0]), UTF_8)).getAsJsonObject();
            claims = JsonParser.parseString(new String(decoder.decode(parts[1]), UTF_8)).getAsJsonObject();
            mac = decoder.decode(parts[2]);
        } catch (Exception e) {
            throw unauthorized("invalid_token", "malformed_token");
        }
        if (!"HS256".equals(str(head, "alg")) || !TOKEN_TYPE.equals(str(head, "typ"))) {
            throw unauthorized("invalid_token", "unsupported_token_type");
        }
        String issuer = str(claims, "iss");
        Device d = issuer == null ? null : devices.get(issuer);
        if (d == null || d.key == null) throw unauthorized("invalid_token", "device_not_found");
        Mac hmac = Mac.getInstance("HmacSHA256");
        hmac.init(new SecretKeySpec(d.key, "HmacSHA256"));
        if (!MessageDigest.isEqual(hmac.doFinal((parts[0] + "." + parts[1]).getBytes(US_ASCII)), mac)) {
            throw unauthorized("invalid_token", "invalid_signature");
        }
        long now = System.currentTimeMillis() / 1000;
        JsonElement iat = claims.get("iat");
        if (iat == null || !iat.isJsonPrimitive() || !iat.getAsJsonPrimitive().isNumber()
                || Math.abs(now - iat.getAsLong()) > clockSkewSeconds) {
            throw unauthorized("invalid_token", "token_expired");
        }
        String nonce = str(claims, "nonce");
        if (nonce == null || nonce.isEmpty()) throw unauthorized("invalid_token", "missing_nonce");
        for (Iterator<Nonce> it = nonces.values().iterator(); it.hasNext(); ) {
            if (it.next().time >= now - 2 * clockSkewSeconds) break;
            it.remove();
        }
        // OkHttp may resend a request unchanged, header and all: only a nonce used for another request is a replay.
        String request = r.method + " " + r.path;
        Nonce seen = nonces.get(issuer + " " + nonce);
        if (seen != null && !seen.request.equals(request)) throw unauthorized("invalid_token", "replayed_nonce");
        if (seen == null) nonces.put(issuer + " " + nonce, new Nonce(request, now));
        return d;
    }

    private static HttpError unauthorized(String error, String description) {
        return new HttpError(401, error, description);
    }

    private static HttpError notFound(String what) {
        return new HttpError(404, "not_found", what);
    }

    // ------------------------------------------------------------------------------------------
    // Helpers

    private Resp json(int code, JsonElement body) {
        return resp(code, "application/json; charset=utf-8", gson.toJson(body).getBytes(UTF_8));
    }

    private static Resp html(int code, String page) {
        return resp(code, "text/html; charset=utf-8", page.getBytes(UTF_8));
    }

    private static Resp resp(int code, String type, byte[] body) {
        Resp r = new Resp();
        r.code = code;
        r.type = type;
        r.body = body;
        return r;
    }

    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, UTF_8), URLDecoder.decode(value, UTF_8));
            } catch (IllegalArgumentException ignored) {
                // a malformed pair is left out
            }
        }
        return map;
    }

    private static Map<String, String> stringMap(JsonObject o) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            map.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : null);
        }
        return map;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static JsonArray strings(List<String> values) {
        JsonArray a = new JsonArray();
        values.forEach(a::add);
        return a;
    }

    private static X509Certificate certificate(String b64) {
        try {
            return (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(unb64(b64)));
        } catch (Exception e) {
            return null;
        }
    }

    static String jcaDigest(String id) {
        switch (id == null ? "" : id.toUpperCase().replace("-", "").replace("_", "")) {
            case "SHA1": return "SHA-1";
            case "SHA256": return "SHA-256";
            case "SHA384": return "SHA-384";
            case "SHA512": return "SHA-512";
            default: throw new IllegalArgumentException("unknown digest algorithm id " + id);
        }
    }

    private static byte[] sha256(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    private static String b64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    private static byte[] unb64(String s) {
        return Base64.getDecoder().decode(s.replaceAll("\\s", ""));
    }

    private static byte[] decodeOrNull(String s) {
        try {
            return s == null ? null : unb64(s);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String text(byte[] data) {
        return data == null ? "" : new String(data, UTF_8);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, UTF_8);
    }

    private String newId() {
        return UUID.randomUUID().toString();
    }

    private static void log(String message) {
        System.out.println("[provider] " + message);
    }

    static List<KeyRequest> parseKeys(String spec) {
        List<KeyRequest> list = new ArrayList<>();
        for (String item : spec.split(",")) {
            String[] nameAndRest = item.trim().split("=", 2);
            String[] parts = nameAndRest.length == 2 ? nameAndRest[1].split(":") : new String[0];
            if (parts.length < 2 || !(parts[0].equals("rsa") || parts[0].equals("ec"))) {
                throw new IllegalArgumentException("key spec is name=rsa:SIZE[:purpose+purpose] or name=ec:CURVE[:...], not " + item);
            }
            KeyRequest k = new KeyRequest();
            k.name = nameAndRest[0];
            k.algorithm = parts[0];
            if (k.algorithm.equals("rsa")) k.size = Integer.parseInt(parts[1]);
            else k.curve = parts[1];
            for (String p : (parts.length > 2 ? parts[2] : "digitalSignature+contentCommitment").split("\\+")) {
                k.purposes.add("x509:keyUsage:" + p);
            }
            list.add(k);
        }
        return list;
    }

    public static void main(String[] args) throws Exception {
        int port = 8080;
        List<String[]> settings = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--port") && i + 1 < args.length) port = Integer.parseInt(args[++i]);
            else if (args[i].startsWith("--") && i + 1 < args.length) settings.add(new String[]{args[i], args[++i]});
            else {
                System.err.println("usage: --port N [--keys name=rsa:2048[:purpose+purpose],...] [--digest-id SHA256] [--clock-skew SECONDS]");
                System.exit(2);
            }
        }
        ProviderServer server = new ProviderServer(port);
        for (String[] s : settings) {
            switch (s[0]) {
                case "--keys": server.setKeys(s[1]); break;
                case "--digest-id": server.setDigestId(s[1]); break;
                case "--clock-skew": server.setClockSkewSeconds(Long.parseLong(s[1])); break;
                default: System.err.println("unknown option " + s[0]); System.exit(2);
            }
        }
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("[provider] app settings: signatureProviderUrl=" + server.baseUrl().replaceAll("/$", "")
                + " discovery and (v2) registration path /discovery/{version_id}, v1 registration path"
                + " /rap/v1/registration/{device_type}; admin: " + server.baseUrl() + "admin");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------------------------------
    // State

    private static final class Device {
        final String id;
        byte[] key;
        String type;
        String pushToken;
        String pushType;

        Device(String id) {
            this.id = id;
        }
    }

    static final class KeyRequest {
        String name;
        String algorithm;
        int size;
        String curve;
        final List<String> purposes = new ArrayList<>();

        /** v2 Algorithm, discriminated by "algorithm". */
        JsonObject json() {
            JsonObject o = new JsonObject();
            o.addProperty("algorithm", algorithm);
            if (algorithm.equals("rsa")) o.addProperty("size", size);
            else o.addProperty("named_curve", curve);
            return o;
        }

        /** v1 Algorithm, discriminated by "type". */
        JsonObject jsonV1() {
            JsonObject o = new JsonObject();
            o.addProperty("type", algorithm.toUpperCase());
            if (algorithm.equals("rsa")) o.addProperty("size", size);
            else o.addProperty("named_curve", curve);
            return o;
        }

        String mismatch(PublicKey key) {
            if (algorithm.equals("rsa")) {
                return key instanceof RSAPublicKey && ((RSAPublicKey) key).getModulus().bitLength() == size
                        ? null : name + " must be an RSA " + size + " key";
            }
            return key instanceof ECPublicKey ? null : name + " must be an EC key";
        }
    }

    private static final class Process {
        String id;
        String deviceId;
        String owner;
        String state = "keys_pending";
        String failCode;
        String failMessage;
        String groupId;
        JsonElement clientError;
        boolean removed;
        final List<String> actions = new ArrayList<>();
        final Map<String, String> keys = new LinkedHashMap<>();
        final Map<String, PublicKey> publicKeys = new LinkedHashMap<>();
        final Map<String, byte[]> challenges = new LinkedHashMap<>();
        final Map<String, String> identityIds = new LinkedHashMap<>();
        final Map<String, X509Certificate> certs = new LinkedHashMap<>();
    }

    private static final class Identity {
        String id;
        String name;
        X509Certificate cert;
        List<String> purposes;
        Group group;
    }

    private static final class Group {
        String id;
        String deviceId;
        String owner;
        String protocol;
        boolean revoked;
        final List<Identity> identities = new ArrayList<>();
    }

    private static final class V1Registration {
        String id;
        String owner;
        String deviceType;
        String deviceId;
        JsonObject response;
        boolean confirmed;
    }

    private static final class Operation {
        String id;
        String deviceId;
        String type;
        String data;
        String alias;
        String digestId;
        String digestMode;
        String status = "pending";
        JsonObject service;
        byte[] content;
        X509Certificate digestCert;
        JsonObject result;
        byte[] artifact;
        String artifactType;
        String lastValue;
        final long created = System.currentTimeMillis();
    }

    private static final class Nonce {
        final String request;
        final long time;

        Nonce(String request, long time) {
            this.request = request;
            this.time = time;
        }
    }

    private static final class Req {
        HttpExchange ex;
        String method;
        String path;
        String base;
        String[] seg;
        byte[] body;
        Map<String, String> query;

        boolean is(String m) {
            return method.equals(m);
        }

        JsonObject json() throws HttpError {
            try {
                JsonElement e = JsonParser.parseString(new String(body, UTF_8));
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (Exception ignored) {
                // answered below
            }
            throw new HttpError(400, "invalid_request", "expected a JSON object body");
        }

        /** Query and form body together (the registration pages). */
        Map<String, String> form() {
            Map<String, String> map = new LinkedHashMap<>(query);
            map.putAll(parseForm(new String(body, UTF_8)));
            return map;
        }

        String cookie(String name) {
            List<String> headers = ex.getRequestHeaders().get("Cookie");
            if (headers == null) return null;
            for (String header : headers) {
                for (String c : header.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) return kv[1];
                }
            }
            return null;
        }
    }

    private static final class Resp {
        int code;
        String type;
        byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();
    }

    static final class HttpError extends Exception {
        final int code;
        final String error;
        final String description;

        HttpError(int code, String error, String description) {
            super(error + ": " + description);
            this.code = code;
            this.error = error;
            this.description = description;
        }
    }
}
