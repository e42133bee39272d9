/*
 * Stand-in for the app's backend (the business-code directory, the cluster API, S3 and Cognito),
 * which cannot be reached from here: an HTTPS server on 127.0.0.1:443 working on in-memory state
 * seeded from stubs/server/seed.json. Host names reach it through stubs/hosts; its certificate is
 * stubs/server/standin.p12, trusted through stubs/server/truststore.p12 (password "standin").
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Every host name comes to this one server; a request is routed by its Host header (directory,
 * S3, Cognito, public object hosts) and, for the cluster hosts, by its path.
 */
public final class BackendServer {

    public static final String PASSWORD = "standin";

    private final State state;
    private final HttpsServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final ClusterApi cluster;
    private final AwsApi aws;

    private BackendServer(State state, int port) throws Exception {
        this.state = state;
        this.cluster = new ClusterApi(state);
        this.aws = new AwsApi(state);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts a server on 127.0.0.1:port with the state read fresh from the seed file. */
    public static BackendServer start(int port) throws Exception {
        BackendServer backend = new BackendServer(State.fromSeed(file("seed.json")), port);
        backend.server.start();
        return backend;
    }

    public State state() {
        return state;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Runs until the process is killed; the optional argument is the port (443 by default). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        start(port);
        System.out.println("backend stand-in listening on https://127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    /**
     * Built with the default provider and SunX509: inside Robolectric's JVM Conscrypt comes first,
     * and a context from it fails the first handshake of this JDK server.
     */
    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file("standin.p12"))) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keyStore, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** Files of stubs/server, found from the project root (Maven's and the start command's cwd). */
    static File file(String name) {
        return new File(System.getProperty("standin.dir", "stubs/server"), name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        try {
            String host = call.host;
            if (state.directoryHosts.contains(host)) {
                cluster.directory(call);
            } else if (host.startsWith("cognito-identity.")) {
                aws.cognito(call);
            } else if (host.endsWith(".amazonaws.com")) {
                aws.s3(call);
            } else if (state.publicHosts.containsKey(host)) {
                aws.publicObject(call, state.publicHosts.get(host));
            } else if (state.isClusterHost(host) && call.path.startsWith("/api/")) {
                cluster.handle(call);
            } else {
                call.json(404, ClusterApi.error("unknown host or path " + host + call.path));
            }
        } catch (Exception e) {
            e.printStackTrace();
            call.json(500, ClusterApi.error(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    /** One request: its parts read once, and the ways to answer it. */
    static final class Call {
        final HttpExchange exchange;
        final String method;
        final String host;
        final String path;
        final Map<String, String> query;
        final byte[] body;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            path = exchange.getRequestURI().getRawPath();
            query = parseForm(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The JSON body, or an empty object when there is none or it is not an object. */
        JsonObject jsonBody() {
            try {
                JsonElement element = JsonParser.parseString(text());
                return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
            } catch (Exception e) {
                return new JsonObject();
            }
        }

        Headers responseHeaders() {
            return exchange.getResponseHeaders();
        }

        void json(int status, JsonElement json) throws IOException {
            send(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        void send(int status, String contentType, byte[] data) throws IOException {
            if (contentType != null) responseHeaders().set("Content-Type", contentType);
            boolean noBody = method.equals("HEAD") || data == null || data.length == 0;
            exchange.sendResponseHeaders(status, noBody ? -1 : data.length);
            if (!noBody) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(data);
                }
            }
        }

        static Map<String, String> parseForm(String raw) {
            Map<String, String> out = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) return out;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
            return out;
        }
    }
}
