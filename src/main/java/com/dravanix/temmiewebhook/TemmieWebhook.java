/*
 * Sends DiscordMessage objects to one fixed webhook URL, opening a new HttpURLConnection on each
 * call and serialising with one Gson instance that every webhook shares.
 */
package com.dravanix.temmiewebhook;

import com.dravanix.temmiewebhook.exceptions.WebhookException;
import com.google.gson.Gson;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class TemmieWebhook {
    private static final Gson GSON = new Gson();
    private final String url;

    public TemmieWebhook(String url) {
        this.url = url;
    }

    /** Posts the message to the webhook; Discord's answer to a refused message comes back as a WebhookException. */
    public void sendMessage(DiscordMessage dm) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("User-Agent", "TemmieWebhook");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(GSON.toJson(dm).getBytes(StandardCharsets.UTF_8));
            }
            // Integer division keeps only the status class: 204 gives 2 and the method returns
            // normally, while 400 gives 4 and throws.
            if (connection.getResponseCode() / 100 != 2) {
                // getErrorStream gives null when the error response has no body, so the status
                // text is used in its place.
                InputStream answer = connection.getErrorStream();
                throw new WebhookException(answer == null ? connection.getResponseMessage()
                        : new String(answer.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            // Checked I/O failures, such as a refused connection to a port where nothing listens,
            // leave as the unchecked WebhookException with the same message, since sendMessage
            // declares no checked exceptions.
            throw new WebhookException(e.getMessage());
        }
    }
}
