/*
 * A webhook message's sender name, text, avatar link and embeds. Gson writes avatarUrl under the
 * key avatar_url, and the three-argument constructor leaves embeds null, so that key is left out
 * of the JSON.
 */
package com.dravanix.temmiewebhook;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import lombok.AllArgsConstructor;
import lombok.Builder;

@Builder
@AllArgsConstructor
public class DiscordMessage {
    private String username;
    private String content;
    @SerializedName("avatar_url")
    private String avatarUrl;
    private List<DiscordEmbed> embeds;

    public DiscordMessage(String username, String content, String avatarUrl) {
        this(username, content, avatarUrl, null);
    }
}
