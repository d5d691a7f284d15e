// Stand-in for the subject server that ChooseSubjectActivity registers a user's subjects with
// (not available here): a small HTTP server on 127.0.0.1 that checks the posted form fields and
// token, records the registration and answers {"resultcode":200}, or 400 for a missing field and
// 401 for a wrong token.
package subjectserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectServer {
    /** The sample field names and token that the stand-in keys library gives the app. */
    static final String TOKEN_FIELD = "sample_token";
    static final String TOKEN = "sample-token-2026";
    static final String[] FIELDS = {"sample_fname", "sample_lname", "sample_email", "sample_pid", "sample_gid"};

    public static final List<Map<String, String>> registrations = Collections.synchronizedList(new ArrayList<>());

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/subject", SubjectServer::register);
        server.start();
        return server;
    }

    static void register(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        int resultCode = 200;
        for (String field : FIELDS) {
            if (!form.containsKey(field)) {
                resultCode = 400;
            }
        }
        if (!TOKEN.equals(form.get(TOKEN_FIELD))) {
            resultCode = 401;
        }
        if (resultCode == 200) {
            registrations.add(form);
            System.out.println("subject server: registered " + form.get("sample_email"));
        }
        byte[] answer = ("{\"resultcode\":" + resultCode + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("subject server on http://127.0.0.1:" + port + "/subject");
    }
}
