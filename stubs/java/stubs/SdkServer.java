// Stand-in for the SDK's own servers (a game's server is not rebuilt here): one small HTTPS server
// on 127.0.0.1:443 that the SDK's host names reach through the hosts file stubs/hosts. It serves
// the ad config stored in stubs/ad-config.json, counts activations per uuid, and prints every
// report (dtype and parameters) that reaches its log endpoints.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SdkServer {
    public static final String CONFIG_FILE = "stubs/ad-config.json";

    /** Every report that reached a log endpoint, in arrival order: its parameters, dtype among them. */
    public static final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private static HttpsServer server;
    private static final Map<String, Integer> activations = new HashMap<>();
    private static final Map<String, Long> firstActivation = new HashMap<>();

    /**
     * Starts the server once; later calls return at once. The key store is the one the JVM
     * trusts (javax.net.ssl.trustStore), which the build makes with keytool.
     */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/api/v1/android/ad/config", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, adConfig(query(exchange).get("pid")));
            }
        });
        https.createContext("/api/v1/android/users/activate", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, activate(query(exchange).get("uuid")));
            }
        });
        HttpHandler log = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> params = query(exchange);
                reports.add(params);
                System.out.println("[SdkServer] report dtype=" + params.get("dtype") + " " + params);
                reply(exchange, "{\"code\":0}");
            }
        };
        https.createContext("/d.html", log);
        https.createContext("/api/v1/android/ad/log", log);
        https.start();
        server = https;
        System.out.println("[SdkServer] listening on https://127.0.0.1:443, ad config from " + CONFIG_FILE);
    }

    /** The reports received so far with this dtype. */
    public static List<Map<String, String>> reports(String dtype) {
        List<Map<String, String>> found = new ArrayList<>();
        synchronized (reports) {
            for (Map<String, String> report : reports) {
                if (dtype.equals(report.get("dtype"))) {
                    found.add(report);
                }
            }
        }
        return found;
    }

    static String adConfig(String pid) throws IOException {
        try {
            JSONObject all = new JSONObject(new String(Files.readAllBytes(Paths.get(CONFIG_FILE)), StandardCharsets.UTF_8));
            JSONObject config = pid == null ? null : all.optJSONObject(pid);
            if (config == null) {
                return new JSONObject().put("code", 404).put("msg", "no ad config for pid " + pid).toString();
            }
            return new JSONObject().put("code", 0).put("data", config).toString();
        } catch (JSONException e) {
            throw new IOException(CONFIG_FILE + ": " + e.getMessage());
        }
    }

    static synchronized String activate(String uuid) {
        Integer times = activations.get(uuid);
        times = times == null ? 1 : times + 1;
        activations.put(uuid, times);
        if (!firstActivation.containsKey(uuid)) {
            firstActivation.put(uuid, System.currentTimeMillis() / 1000);
        }
        System.out.println("[SdkServer] activate uuid=" + uuid + " times=" + times);
        return "{\"code\":0,\"data\":{\"activate_times\":" + times + ",\"create_time\":" + firstActivation.get(uuid) + "}}";
    }

    static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
