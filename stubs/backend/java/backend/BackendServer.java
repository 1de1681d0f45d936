// Stand-in for the app's two servers (the REST Web API and the SOAP pharmacy service), for tests
// and local runs only. It is not the real service.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The backend stand-in: one HTTPS server on 127.0.0.1 that answers both services the app calls.
 *
 * <ul>
 * <li>REST: POST /MobileWebApi/api/&lt;Area&gt;/&lt;Method&gt; with query parameters (a multipart body is
 * parsed too and offered as parts). Unknown path: 404.</li>
 * <li>SOAP 1.1: POST to any of {@link #SOAP_PATHS}; the method is the first element in the Body,
 * its child elements the parameters. Unknown method: SOAP Fault with HTTP 500.</li>
 * <li>GET /files/&lt;name&gt;: images uploaded through the SOAP methods, and a placeholder picture for
 * the catalogue's own images (/files/catalogue/...).</li>
 * </ul>
 *
 * <p>Adding an area (e.g. Hospital/* or Diagnostic/*) in its own file: write a class with
 * {@code static void register(BackendServer server)} that calls {@link #rest(String, Handler)}
 * (path such as "Hospital/ourDepartment") and/or {@link #soap(String, Handler)} for each method,
 * keeping its own state in an object it creates there (one per server start), and add one line
 * calling it at the HOOK in {@link #registerHandlers()}. Handlers get a {@link Request}
 * ({@code param(name)} gives "" when absent; {@code part(name)} for multipart) and return the
 * response body; they run one at a time (the server serialises calls), so they need no locking.
 * Shared data: {@link #catalogue} (catalogue.json, {@link Catalogue#raw} for sections other areas
 * add), {@link #store} (members, patients, notifications, files; see Store) and {@link Json} for
 * building answers. A path registered twice is an error.
 *
 * <p>Orders are never delivered by anything in the app: an order stays pending until a test
 * calls {@link #deliver(String)}.
 */
public final class BackendServer {

    /** The service paths the app posts SOAP envelopes to; all serve the same IPharmacyMobile methods. */
    static final String[] SOAP_PATHS = {
            "/PharmacyMobile/PharmacyMobile.svc",
            "/PharmacyMobile/PharmacyMobile.PharmacyMobile.svc",
            "/SunriseMobile/SunriseMobile.PharmacyMobile.svc",
            "/PelriRiaMobile/PelriRiaMobile.PharmacyMobile.svc",
            "/MobileService/MobileService.PharmacyMobile.svc"
    };
    static final String REST_PREFIX = "/MobileWebApi/api/";
    static final String FILES_PREFIX = "/files/";

    /** A REST or SOAP method: gets the request, returns the response body (JSON or plain text). */
    public interface Handler {
        String handle(Request request) throws Exception;
    }

    final Catalogue catalogue;
    final Store store;
    private final Map<String, Handler> restHandlers = new HashMap<>();
    private final Map<String, Handler> soapHandlers = new HashMap<>();
    private HttpsServer server;
    private ExecutorService executor;
    private int port;

    private BackendServer(Catalogue catalogue) {
        this.catalogue = catalogue;
        this.store = new Store(catalogue);
    }

    /**
     * Starts a server with fresh state on 127.0.0.1, port from -Dbackend.port (default 443),
     * keystore from -Dbackend.keystore (default target/tls/server.p12, password changeit), data
     * from -Dbackend.data (default stubs/backend/catalogue.json).
     */
    public static BackendServer start() throws Exception {
        int port = Integer.parseInt(System.getProperty("backend.port", "443"));
        String keystore = System.getProperty("backend.keystore", "target/tls/server.p12");
        String data = System.getProperty("backend.data", "stubs/backend/catalogue.json");

        BackendServer backend = new BackendServer(Catalogue.load(data));
        backend.registerHandlers();

        KeyStore keyStore = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(keystore)) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        // Robolectric installs Conscrypt first; the JDK's own TLS then fails its handshakes.
        Provider conscrypt = Security.getProvider("Conscrypt");
        SSLContext sslContext = conscrypt != null ? SSLContext.getInstance("TLS", conscrypt) : SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/", backend::exchange);
        backend.executor = Executors.newFixedThreadPool(8);
        server.setExecutor(backend.executor);
        server.start();
        backend.server = server;
        backend.port = server.getAddress().getPort();
        return backend;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = start();
        System.out.println("Backend stand-in listening on https://127.0.0.1:" + backend.port
                + "/ (REST " + REST_PREFIX + ", SOAP " + String.join(", ", SOAP_PATHS) + ")");
        Thread.currentThread().join();
    }

    private void registerHandlers() {
        AccountApi.register(this);
        PharmacyApi.register(this);
        HomeApi.register(this);
        HospitalApi.register(this);
        DiagnosticApi.register(this);
        // HOOK: one line per further area, e.g. HospitalApi.register(this); DiagnosticApi.register(this);
    }

    /** Registers a REST method under "Area/Method" (matched without case, like the Web API). */
    public void rest(String path, Handler handler) {
        if (restHandlers.put(path.toLowerCase(), handler) != null) {
            throw new IllegalStateException("REST path registered twice: " + path);
        }
    }

    /** Registers a SOAP method of IPharmacyMobile by its element name. */
    public void soap(String method, Handler handler) {
        if (soapHandlers.put(method, handler) != null) {
            throw new IllegalStateException("SOAP method registered twice: " + method);
        }
    }

    // ---- test-only entry points ----

    /**
     * Test only (nothing in the app delivers an order): marks a pending order delivered now.
     * Returns false when there is no pending order with that id.
     */
    public synchronized boolean deliver(String orderId) {
        return store.deliver(orderId);
    }

    /** Test only: the last SMS text sent to that mobile (SendOTP, ForgotPassword), or null. */
    public synchronized String lastSms(String mobile) {
        return store.sms.get(mobile);
    }

    /** Test only: the version Mobile_GetAppVersion offers Android devices from now on. */
    public synchronized void setAndroidAppVersion(String version, String isForcedUpdate) {
        Map<String, String> record = catalogue.appVersions.get("Android");
        record.put("AndroidAppVersion", version);
        record.put("IsForcedUpdate", isForcedUpdate);
    }

    // ---- dispatch ----

    private void exchange(HttpExchange ex) {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            if (path.startsWith(REST_PREFIX)) {
                if (!method.equals("POST")) {
                    send(ex, 405, "application/json; charset=utf-8", Json.text(Json.obj("Message", "The requested resource does not support http method '" + method + "'.")));
                    return;
                }
                Handler handler = restHandlers.get(path.substring(REST_PREFIX.length()).toLowerCase());
                if (handler == null) {
                    send(ex, 404, "application/json; charset=utf-8", Json.text(Json.obj("Message", "No HTTP resource was found that matches the request URI '" + ex.getRequestURI() + "'.")));
                    return;
                }
                Request request = Request.rest(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), body);
                String answer;
                synchronized (this) {
                    answer = handler.handle(request);
                }
                send(ex, 200, "application/json; charset=utf-8", answer);
            } else if (isSoapPath(path) && method.equals("POST")) {
                soapExchange(ex, body);
            } else if (path.startsWith(FILES_PREFIX) && method.equals("GET")) {
                String name = path.substring(FILES_PREFIX.length());
                byte[] file;
                synchronized (this) {
                    file = store.file(name);
                }
                if (file == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "Not found");
                } else {
                    sendBytes(ex, 200, contentType(name), file);
                }
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not found");
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "application/json; charset=utf-8", Json.text(Json.obj("Message", "An error has occurred.")));
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private void soapExchange(HttpExchange ex, byte[] body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setExpandEntityReferences(false);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        Element call = null;
        try {
            Document document = builder.parse(new InputSource(new StringReader(new String(body, StandardCharsets.UTF_8))));
            Element soapBody = firstChild(document.getDocumentElement(), "Body");
            call = soapBody == null ? null : firstChild(soapBody, null);
        } catch (Exception e) {
            call = null;
        }
        if (call == null) {
            send(ex, 500, "text/xml; charset=utf-8", fault("s:Client", "The request is not a SOAP 1.1 envelope with a method in its Body."));
            return;
        }
        String methodName = call.getLocalName();
        Handler handler = soapHandlers.get(methodName);
        if (handler == null) {
            send(ex, 500, "text/xml; charset=utf-8", fault("s:Client", "The method '" + methodName + "' is not part of this service."));
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                params.put(n.getLocalName(), n.getTextContent());
            }
        }
        String result;
        synchronized (this) {
            result = handler.handle(Request.soap(params));
        }
        String envelope = "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                + "<" + methodName + "Response xmlns=\"https://tempuri.org/\"><" + methodName + "Result>"
                + escapeXml(result)
                + "</" + methodName + "Result></" + methodName + "Response></s:Body></s:Envelope>";
        send(ex, 200, "text/xml; charset=utf-8", envelope);
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String fault(String code, String text) {
        return "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><s:Fault>"
                + "<faultcode>" + code + "</faultcode><faultstring xml:lang=\"en-US\">" + escapeXml(text)
                + "</faultstring></s:Fault></s:Body></s:Envelope>";
    }

    static String escapeXml(String text) {
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static boolean isSoapPath(String path) {
        for (String p : SOAP_PATHS) {
            if (p.equalsIgnoreCase(path)) {
                return true;
            }
        }
        return false;
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String contentType, String body) throws Exception {
        sendBytes(ex, status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int status, String contentType, byte[] bytes) throws Exception {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
