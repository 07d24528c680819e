// Stand-in for an OpenAI-style chat-completions server on 127.0.0.1 (see the README).
package host;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class ChatServer {
    public static HttpServer start(int port, String apiKey) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> reply(exchange, 200, "Chat-completions stand-in"));
        server.createContext("/v1/chat/completions", exchange -> {
            if (!("Bearer " + apiKey).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                reply(exchange, 401, "{\"error\":{\"message\":\"Invalid API key\"}}");
                return;
            }
            String content = "";
            JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement message : request.getAsJsonArray("messages")) {
                JsonObject m = message.getAsJsonObject();
                if (m.get("role").getAsString().equals("user")) content = m.get("content").getAsString();
            }
            // Echoes the last user message with a keyword tag instead of generating a reply, and
            // reads only the messages field.
            String lower = content.toLowerCase();
            if (lower.matches(".*\\b(come|follow)\\b.*")) {
                content += " [FOLLOW]";
            } else if (lower.matches(".*\\b(wait|stay|stop)\\b.*")) {
                content += " [STOP]";
            }
            Map<String, ?> message = Map.of("role", "assistant", "content", content);
            reply(exchange, 200, new Gson().toJson(Map.of("choices", List.of(Map.of("message", message)))));
        });
        server.start();
        return server;
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Chat-completions stand-in on http://127.0.0.1:" + args[0] + "/v1");
    }
}
