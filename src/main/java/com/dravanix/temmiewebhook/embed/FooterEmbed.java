/*
 * Footer text and icon; icon_url is spelled as Discord's key because Gson uses field names.
 */
package com.dravanix.temmiewebhook.embed;

import lombok.Builder;

@Builder
public class FooterEmbed {
    private String text;
    private String icon_url;
}
