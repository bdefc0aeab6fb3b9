// Stand-in for Discord's webhook endpoint, not Discord: it takes webhook POSTs on localhost, answers as Discord
// does, prints each message it posts and keeps it for tests.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DiscordWebhookServer {
    public record Post(String path, JsonObject message) {
    }

    public final List<Post> posts = new CopyOnWriteArrayList<>();
    public final HttpServer http;

    /** Listens on localhost at port, or at a free port for 0. */
    public DiscordWebhookServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        DiscordWebhookServer server = new DiscordWebhookServer(Integer.parseInt(args[0]));
        System.out.println("Discord stand-in on http://localhost:" + server.http.getAddress().getPort() + "/api/webhooks/<id>/<token>");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 400;
        String answer;
        // Any id and token pass here, while Discord refuses a webhook it does not know, answering
        // an unknown id with 404 and code 10015.
        if (!exchange.getRequestMethod().equals("POST") || !path.matches("/api/webhooks/[^/]+/[^/]+")) {
            status = 404;
            answer = "{\"message\": \"404: Not Found\", \"code\": 0}";
        } else {
            try {
                JsonObject message = JsonParser.parseString(
                        new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                if (!given(message, "content") && !given(message, "embeds")) {
                    answer = "{\"message\": \"Cannot send an empty message\", \"code\": 50006}";
                } else if (fieldTooLong(message)) {
                    answer = "{\"message\": \"Invalid Form Body\", \"code\": 50035}";
                } else {
                    System.out.println(path + " " + message);
                    posts.add(new Post(path, message));
                    // The query string is ignored, so ?wait=true also gets 204 here, while Discord
                    // then answers 200 with the created message.
                    status = 204;
                    answer = null;
                }
            } catch (JsonParseException | IllegalStateException e) {
                answer = "{\"message\": \"The request body contains invalid JSON.\", \"code\": 50109}";
            }
        }
        if (answer == null) {
            exchange.sendResponseHeaders(status, -1);
        } else {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** Discord refuses an embed field whose value is over 1024 characters. */
    private static boolean fieldTooLong(JsonObject message) {
        if (!given(message, "embeds")) {
            return false;
        }
        for (JsonElement embed : message.getAsJsonArray("embeds")) {
            JsonElement fields = embed.getAsJsonObject().get("fields");
            for (JsonElement field : fields == null ? new JsonArray() : fields.getAsJsonArray()) {
                if (field.getAsJsonObject().get("value").getAsString().length() > 1024) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean given(JsonObject message, String key) {
        JsonElement value = message.get(key);
        return value != null && !value.isJsonNull()
                && !(value.isJsonArray() ? value.getAsJsonArray().isEmpty() : value.getAsString().isEmpty());
    }
}
