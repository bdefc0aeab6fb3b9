/*
 * One embed field's name, value and inline flag; Gson leaves out an inline that is null.
 */
package com.dravanix.temmiewebhook.embed;

import lombok.Builder;

@Builder
public class FieldEmbed {
    private String name;
    private String value;
    private Boolean inline;
}
