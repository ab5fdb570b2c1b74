/*
 * Reads words.tsv once at construction, taking its header row as the language codes that sl and tl
 * are matched against, and routes requests on one path to handle. handle decodes the query and
 * asks translate for a whole-text match first, then a word-by-word one, and wraps the result in
 * JSON. A request that lacks q, sl or tl gets status 400.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the online translation service that TranslationActivity calls, which these
 * machines cannot reach. It serves GET /translate_a/single?sl=..&tl=..&q=.. on this machine and
 * answers in the service's JSON shape, [[["translation","source",null,null,1]],null,"sl"],
 * translating from the word list in words.tsv (English, Arabic, Urdu, Hindi): the whole text
 * where the list holds it, else word by word, leaving unknown words as they are.
 */
public class TranslateStub {

    private final List<String> languages = new ArrayList<>();
    private final List<String[]> rows = new ArrayList<>();

    TranslateStub() throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                TranslateStub.class.getResourceAsStream("/words.tsv"), StandardCharsets.UTF_8))) {
            for (String column : in.readLine().split("\t")) {
                languages.add(column);
            }
            for (String line; (line = in.readLine()) != null; ) {
                rows.add(line.split("\t"));
            }
        }
    }

    /** Starts the service on 127.0.0.1 at port, or at a free port when port is 0. */
    public static HttpServer start(int port) throws IOException {
        TranslateStub stub = new TranslateStub();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/translate_a/single", stub::handle);
        server.start();
        return server;
    }

    /** The address to give the app's translate.host setting. */
    public static String address(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    String translate(String text, String from, String to) {
        int source = languages.indexOf(from);
        int target = languages.indexOf(to);
        if (source < 0 || target < 0) {
            return text;
        }
        String whole = lookUp(text.trim(), source, target);
        if (whole != null) {
            return whole;
        }
        StringBuilder out = new StringBuilder();
        for (String word : text.trim().split("\\s+")) {
            String found = lookUp(word, source, target);
            out.append(out.length() == 0 ? "" : " ").append(found == null ? word : found);
        }
        return out.toString();
    }

    private String lookUp(String text, int source, int target) {
        String key = text.toLowerCase().replaceAll("[\\p{Punct}؟،]+$", "");
        for (String[] row : rows) {
            if (row[source].equals(key)) {
                return row[target];
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String q = query.get("q");
        String sl = query.get("sl");
        String tl = query.get("tl");
        byte[] body;
        int status;
        if (q == null || sl == null || tl == null) {
            status = 400;
            body = "sl, tl and q are needed".getBytes(StandardCharsets.UTF_8);
        } else {
            status = 200;
            body = ("[[[" + json(translate(q, sl, tl)) + "," + json(q) + ",null,null,1]],null," + json(sl) + "]")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String json(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Translation stand-in at " + address(server));
    }
}
