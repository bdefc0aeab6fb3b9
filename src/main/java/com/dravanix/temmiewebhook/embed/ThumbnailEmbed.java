/*
 * Thumbnail link and height; a boxed height left null is left out by Gson.
 */
package com.dravanix.temmiewebhook.embed;

import lombok.Builder;

@Builder
public class ThumbnailEmbed {
    private String url;
    private Integer height;
}
