/*
 * One embed's title, description, link, footer, thumbnail and fields, set through the Lombok
 * builder; Gson leaves out any field still null.
 */
package com.dravanix.temmiewebhook;

import com.dravanix.temmiewebhook.embed.FieldEmbed;
import com.dravanix.temmiewebhook.embed.FooterEmbed;
import com.dravanix.temmiewebhook.embed.ThumbnailEmbed;
import java.util.List;
import lombok.Builder;

@Builder
public class DiscordEmbed {
    private String title;
    private String description;
    private String url;
    private FooterEmbed footer;
    private ThumbnailEmbed thumbnail;
    private List<FieldEmbed> fields;
}
