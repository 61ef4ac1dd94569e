// Stand-in for the app's API server, which can't be had here. On the JDK's own HTTP server, it
// serves the catalogue in catalogue.json beside this file to the right access key, and answers a
// token link with a freshly minted token, wrapped as StationListAdapter.buildUrl unwraps it.

package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    static final String ACCESS_KEY = "radiokhmerpro";

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/apis/tv/kh/digital/app.php", exchange -> {
            // The pair must appear exactly, not URL-decoded, though other pairs may come before or
            // after it.
            if (Arrays.asList(body(exchange).split("&")).contains("access_key=" + ACCESS_KEY)) {
                // This path is relative to the working directory, and the file is read again on
                // every request.
                reply(exchange, 200, Files.readString(Path.of("stubs/server/catalogue.json")));
            } else {
                reply(exchange, 403, "wrong access key");
            }
        });
        server.createContext("/apis/token", exchange -> {
            // Bad Base64 throws out of the handler before any reply is sent.
            String request = new String(Base64.getDecoder().decode(body(exchange).trim()), StandardCharsets.UTF_8);
            // A missing field reads as "", so a request lacking data or hash never matches.
            if (field(request, "method_name").equals("token_data")
                    && sha256(field(request, "data")).equals(field(request, "hash"))) {
                reply(exchange, 200, wrap(UUID.randomUUID().toString().replace("-", "")));
            } else {
                reply(exchange, 403, "refused");
            }
        });
        server.start();
        return server;
    }

    /** Puts a filler character at each position (10, 22, 34, 46, 58 from the end) that buildUrl drops. */
    static String wrap(String token) {
        StringBuilder wrapped = new StringBuilder();
        for (int i = 0, t = token.length(); t > 0; i++) {
            // Read from the end, i is the output position and t the token character still to
            // place. A 32-character token gets fillers at 10 and 22 from the end and becomes 34
            // characters long.
            wrapped.append(i % 12 == 10 && i <= 58 ? '~' : token.charAt(--t));
        }
        return wrapped.reverse().toString();
    }

    private static String field(String json, String name) {
        // Only the first occurrence counts, and only values without quotes inside them.
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static String sha256(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The length is the byte count, not the character count.
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
