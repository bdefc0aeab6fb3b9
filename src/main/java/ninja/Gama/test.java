/*
 * Builds one sample Discord embed that describes a player joining and posts it through a webhook.
 * The main method fills an embed builder step by step with a title, description, link, footer,
 * thumbnail and fields. It then wraps the built embed in a message with its own sender name and
 * avatar. Finally it sends that message once to the webhook URL from the first argument or the
 * built-in default.
 */
package ninja.Gama;

import com.dravanix.temmiewebhook.DiscordEmbed;
import com.dravanix.temmiewebhook.DiscordMessage;
import com.dravanix.temmiewebhook.TemmieWebhook;
import com.dravanix.temmiewebhook.embed.FieldEmbed;
import com.dravanix.temmiewebhook.embed.FooterEmbed;
import com.dravanix.temmiewebhook.embed.ThumbnailEmbed;

import java.util.Arrays;

public class test
{
    public static void main(String[] args){
        // The first command-line argument, when present, replaces the default webhook URL, and any
        // further arguments are ignored.
        TemmieWebhook webhook = new TemmieWebhook(args.length > 0 ? args[0] : "https://discordapp.com/api/webhooks/WEBHOOK_ID/WEBHOOK_TOKEN");
        DiscordEmbed.DiscordEmbedBuilder de = DiscordEmbed.builder();
        de.title("PlayerJoinEvent");
        de.description("PlayerOne joined the game!");
        de.url("https://invite.example/server");
        de.footer(FooterEmbed.builder().text("made by Jordan!").icon_url("https://visage.surgeplay.com/head/512/0123456789abcdef0123456789abcdef").build());
        // Only the thumbnail height is set here, and its width is left unset.
        de.thumbnail(ThumbnailEmbed.builder().url("https://visage.surgeplay.com/head/512/0123456789abcdef0123456789abcdef").height(128).build());
        // The first field has bold markers around a blank and inline false, so it takes a full
        // row. The twelve inline fields after it can share rows.
        de.fields(Arrays.asList(
                FieldEmbed.builder().name("** **").value("** **").inline(false).build(),
                FieldEmbed.builder().name("DisplayName:").value("Jordan").inline(true).build(),
                FieldEmbed.builder().name("UUID:").value("0123456789abcdef0123456789abcdef").inline(true).build(),
                FieldEmbed.builder().name("Location:").value("X: 10 Y: 4 Z: 12").inline(true).build(),
                FieldEmbed.builder().name("Health:").value("4/20").inline(true).build(),
                FieldEmbed.builder().name("Hunger:").value("12:meat_on_bone:").inline(true).build(),
                FieldEmbed.builder().name("OP:").value("No").inline(true).build(),
                FieldEmbed.builder().name("PlayerListName:").value("Jordan").inline(true).build(),
                FieldEmbed.builder().name("FirtJoin:").value("never").inline(true).build(),
                FieldEmbed.builder().name("Tags:").value("nothing").inline(true).build(),
                FieldEmbed.builder().name("Team:").value("nothing").inline(true).build(),
                FieldEmbed.builder().name("Permissions:").value("*").inline(true).build(),
                FieldEmbed.builder().name("more soon:").value("maybe").inline(true).build()
        ));
        // The embed list holds the single embed built from the builder above, and the message text
        // is set empty, so the embed carries all the content.
        DiscordMessage dm = DiscordMessage.builder().username("ServerLogger").content("").avatarUrl("https://visage.surgeplay.com/head/512/0123456789abcdef0123456789abcdef").embeds(Arrays.asList(de.build())).build();
        // The message is sent once, and no result from the call is checked.
        webhook.sendMessage(dm);
    }
}
