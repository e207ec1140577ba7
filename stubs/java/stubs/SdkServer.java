// Stand-in for the SDK's own servers (a game's server is not rebuilt here): one small HTTPS server
// on 127.0.0.1:443 that the SDK's host names reach through the hosts file stubs/hosts. It serves
// the ad config stored in stubs/ad-config.json, counts activations per uuid, and prints every
// report (dtype and parameters) that reaches its log endpoints.
package stubs;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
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

/**
 * An accept thread hands each connection to its own daemon thread, which serve answers by path: ad
 * config read fresh from CONFIG_FILE on every request, activation counts, or reports appended to
 * the shared list that reports(dtype) filters.
 */
public class SdkServer {
    public static final String CONFIG_FILE = "stubs/ad-config.json";

    /** Every report that reached a log endpoint, in arrival order: its parameters, dtype among them. */
    public static final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private static ServerSocket server;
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
        // Both trustStore system properties must be set; a missing password property fails here
        // with NullPointerException before any socket opens.
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        final ServerSocket socket = ssl.getServerSocketFactory().createServerSocket(443, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket connection = socket.accept();
                        Thread worker = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(connection);
                            }
                        }, "SdkServer-connection");
                        worker.setDaemon(true);
                        worker.start();
                    } catch (IOException e) {
                        System.out.println("[SdkServer] accept failed: " + e);
                    }
                }
            }
        }, "SdkServer");
        acceptor.setDaemon(true);
        acceptor.start();
        server = socket;
        System.out.println("[SdkServer] listening on https://127.0.0.1:443, ad config from " + CONFIG_FILE);
    }

    /**
     * Answers one request and closes the connection. The request line is read as text and its
     * query's pairs are URL-decoded.
     */
    static void serve(Socket connection) {
        try (Socket closing = connection) {
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            // A connection closed before sending any line makes this the text "null", which gives
            // target "/" and is routed to the 404 answer.
            String[] requestLine = String.valueOf(in.readLine()).split(" ");
            for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                // headers are not needed
            }
            String target = requestLine.length > 1 ? requestLine[1] : "/";
            int mark = target.indexOf('?');
            String path = mark < 0 ? target : target.substring(0, mark);
            Map<String, String> params = query(mark < 0 ? null : target.substring(mark + 1));
            String body;
            int status = 200;
            if (path.equals("/api/v1/android/ad/config")) {
                body = adConfig(params.get("pid"));
            } else if (path.equals("/api/v1/android/users/activate")) {
                body = activate(params.get("uuid"));
            } else if (path.equals("/d.html") || path.equals("/api/v1/android/ad/log")) {
                reports.add(params);
                System.out.println("[SdkServer] report dtype=" + params.get("dtype") + " " + params);
                body = "{\"code\":0}";
            } else {
                status = 404;
                body = "{\"code\":404}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            OutputStream out = connection.getOutputStream();
            out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: application/json\r\n"
                    + "Content-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            System.out.println("[SdkServer] connection failed: " + e);
        }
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
        // Counts per uuid and keeps the first call's time in seconds: a second call for one uuid
        // answers activate_times 2 with the first call's create_time.
        times = times == null ? 1 : times + 1;
        activations.put(uuid, times);
        if (!firstActivation.containsKey(uuid)) {
            firstActivation.put(uuid, System.currentTimeMillis() / 1000);
        }
        System.out.println("[SdkServer] activate uuid=" + uuid + " times=" + times);
        return "{\"code\":0,\"data\":{\"activate_times\":" + times + ",\"create_time\":" + firstActivation.get(uuid) + "}}";
    }

    static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                // A pair without "=" keeps its whole text as the key with an empty value, and a
                // repeated key keeps its last value.
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }
}
