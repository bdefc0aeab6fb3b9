/*
 * Checks TemmieWebhook against a local webhook server started once on a free port. One test runs
 * test.main with the hook URL, then reads the first message the server kept and checks each JSON
 * key its embed arrives under. The other test expects a WebhookException in two cases: for a
 * message the server refuses, and for a port where nothing listens.
 */
package com.dravanix.temmiewebhook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravanix.temmiewebhook.exceptions.WebhookException;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.net.ServerSocket;
import ninja.Gama.test;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.DiscordWebhookServer;

class TemmieWebhookTest {
    static DiscordWebhookServer discord;
    static String hook;

    @BeforeAll
    static void start() throws Exception {
        discord = new DiscordWebhookServer(0);
        // The path must have the /api/webhooks/<id>/<token> form, or the server answers 404 and
        // keeps nothing.
        hook = "http://localhost:" + discord.http.getAddress().getPort() + "/api/webhooks/1/token";
    }

    @Test
    void sampleProgramDeliversItsEmbedWithDiscordsKeys() {
        test.main(new String[] {hook});
        // Index 0 holds what test.main posted first. The other test adds nothing here, because the
        // server refuses its empty message and its second message goes to a closed port.
        JsonObject message = discord.posts.get(0).message();
        assertEquals("ServerLogger", message.get("username").getAsString());
        // An empty content still passes the server's check because the embeds array is not empty.
        assertEquals("", message.get("content").getAsString());
        assertTrue(message.get("avatar_url").getAsString().endsWith("/0123456789abcdef0123456789abcdef"));
        JsonObject embed = message.getAsJsonArray("embeds").get(0).getAsJsonObject();
        assertEquals("PlayerJoinEvent", embed.get("title").getAsString());
        assertEquals("PlayerOne joined the game!", embed.get("description").getAsString());
        assertEquals("https://invite.example/server", embed.get("url").getAsString());
        assertEquals("made by Jordan!", embed.getAsJsonObject("footer").get("text").getAsString());
        assertTrue(embed.getAsJsonObject("footer").has("icon_url"));
        assertEquals(128, embed.getAsJsonObject("thumbnail").get("height").getAsInt());
        JsonArray fields = embed.getAsJsonArray("fields");
        assertEquals(13, fields.size());
        assertEquals(false, fields.get(0).getAsJsonObject().get("inline").getAsBoolean());
        assertEquals("Hunger:", fields.get(5).getAsJsonObject().get("name").getAsString());
        assertEquals("12:meat_on_bone:", fields.get(5).getAsJsonObject().get("value").getAsString());
        assertEquals(true, fields.get(5).getAsJsonObject().get("inline").getAsBoolean());
    }

    @Test
    void refusedOrUnsentMessagesThrow() throws Exception {
        WebhookException empty = assertThrows(WebhookException.class,
                () -> new TemmieWebhook(hook).sendMessage(new DiscordMessage("Memory", "", null)));
        assertTrue(empty.getMessage().contains("Cannot send an empty message"), empty.getMessage());
        int port;
        // Binding port 0 picks a free port, and closing the socket leaves that port with no
        // listener, so connecting there fails with an IOException.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String nobody = "http://localhost:" + port + "/api/webhooks/1/token";
        assertThrows(WebhookException.class, () -> new TemmieWebhook(nobody).sendMessage(new DiscordMessage("Memory", "hi", null)));
    }
}
