/*
 * Enables the plug-in from target/classes under three configurations, each with its own config.yml
 * whose webhook URLs point at paths on one local Discord server. The tests then fire events that
 * the Minecraft server object parses from text lines, and check the JSON that arrived. Bukkit's
 * plugin manager and scheduler are static, so all three enabled copies share them, and one fired
 * event can post to every setup.
 */
package ninja.Gama;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import standin.DiscordWebhookServer;
import standin.MinecraftServer;

// ServerLogger as the stand-in server enables it, posting to the Discord stand-in.
class ServerLoggerTest
{
	/**
	 * Every Player key the plug-in's config holds; startWritesConfigWithEveryUrlOff expects
	 * exactly these seven in a fresh config.
	 */
	static final String[] PLAYER_URLS = {"JoinURL", "QuitURL", "BlockBreakURL", "BlockPlaceURL", "AsyncPlayerChatURL", "CommandPreprocessURL", "DeathURL"};

	@TempDir
	static File plugins;
	static DiscordWebhookServer discord;
	static MinecraftServer server = new MinecraftServer();

	@BeforeAll
	static void enable() throws Exception
	{
		discord = new DiscordWebhookServer(0);
		enable("embed", false, PLAYER_URLS);
		enable("compact", true, PLAYER_URLS);
		// joinOnly sets only JoinURL, so urlLeftUnsetSendsNothing can check that its QuitURL
		// receives nothing.
		enable("joinOnly", false, "JoinURL");
	}

	// Enables ServerLogger with a config.yml that points each named URL, and Server.RAMURL, at <name>/<key>.
	static void enable(String name, boolean compact, String... urls) throws Exception
	{
		// The setup name becomes the webhook id and each key becomes the token. For example, setup
		// embed with JoinURL posts to /api/webhooks/embed/JoinURL, which fits the server's
		// two-segment path rule and is what posted("embed/JoinURL") picks out.
		String hook = "http://localhost:" + discord.http.getAddress().getPort() + "/api/webhooks/" + name + "/";
		// The two-space indent nests the keys. For joinOnly the file reads compact: false, then
		// Server with RAMURL under it, then Player with JoinURL under it.
		String config = "compact: " + compact + "\nServer:\n  RAMURL: " + hook + "RAMURL\nPlayer:\n";
		for (String url : urls)
			config += "  " + url + ": " + hook + url + "\n";
		File folder = new File(plugins, name);
		// JavaPluginLoader makes the data folder <folder>/<plugin.yml name>, so this path expects
		// the plug-in to be named ServerLogger.
		new File(folder, "ServerLogger").mkdirs();
		Files.writeString(new File(folder, "ServerLogger/config.yml").toPath(), config);
		JavaPluginLoader.load(new File("target/classes"), folder);
	}

	static void fire(String line)
	{
		// Posts are read right after this call returns, so the tests expect the handlers to have
		// posted by then.
		Bukkit.getPluginManager().callEvent(server.parse(line));
	}

	static List<JsonObject> posted(String path)
	{
		return discord.posts.stream().filter(post -> post.path().endsWith(path)).map(DiscordWebhookServer.Post::message).collect(Collectors.toList());
	}

	static JsonObject lastEmbed(String path)
	{
		List<JsonObject> messages = posted(path);
		return messages.get(messages.size() - 1).getAsJsonArray("embeds").get(0).getAsJsonObject();
	}

	static Map<String, String> fields(JsonObject embed)
	{
		Map<String, String> fields = new HashMap<>();
		for (JsonElement field : embed.getAsJsonArray("fields"))
			fields.put(field.getAsJsonObject().get("name").getAsString(), field.getAsJsonObject().get("value").getAsString());
		return fields;
	}

	@Test
	void startWritesConfigWithEveryUrlOff(@TempDir File empty) throws Exception
	{
		// An empty plugins folder has no config.yml, so the file read next exists only if the
		// plug-in wrote its defaults.
		JavaPluginLoader.load(new File("target/classes"), empty);
		Map<String, Map<String, Object>> config = new Yaml().load(new FileReader(new File(empty, "ServerLogger/config.yml")));
		assertEquals(false, config.get("compact"));
		assertEquals(Map.of("RAMURL", "no URL found!"), config.get("Server"));
		assertEquals(PLAYER_URLS.length, config.get("Player").size());
		for (String url : PLAYER_URLS)
			assertEquals("no URL found!", config.get("Player").get(url));
	}

	@Test
	void joinPostsThePlayer()
	{
		fire("join Alice");
		JsonObject embed = lastEmbed("embed/JoinURL");
		assertEquals("Alice joined the game!", embed.get("description").getAsString());
		Map<String, String> fields = fields(embed);
		assertEquals(13, embed.getAsJsonArray("fields").size());
		assertEquals(server.player("Alice").getUniqueId().toString(), fields.get("UUID:"));
		// These expected values come from the stub player's defaults: position 0, 64, 0 in world,
		// 20 health out of 20 maximum, no team and no permissions.
		assertEquals("X: 0 Y: 64 Z: 0 World: world", fields.get("Location:"));
		assertEquals("20.0/20.0", fields.get("Health:"));
		assertEquals("No Team", fields.get("Team:"));
		assertEquals("nothing", fields.get("Permissions:"));
	}

	@Test
	void quitPostsThePlayer()
	{
		fire("quit Alice");
		assertEquals("Alice quit the game!", lastEmbed("embed/QuitURL").get("description").getAsString());
	}

	@Test
	void blockBreakPostsTheBlock()
	{
		fire("break Alice STONE 1 2 3");
		JsonObject embed = lastEmbed("embed/BlockBreakURL");
		// The material name is expected with only its first letter upper-case: STONE gives Stone,
		// and OAK_LOG gives Oak_log in the next test.
		assertEquals("Alice break Stone", embed.get("description").getAsString());
		assertEquals("X: 1 Y: 2 Z: 3 World: world", fields(embed).get("BlockLocation:"));
		assertEquals("Type: STONE", fields(embed).get("Block:"));
	}

	@Test
	void blockPlacePostsTheBlock()
	{
		fire("place Alice OAK_LOG 4 5 6");
		assertEquals("Alice placed Oak_log", lastEmbed("embed/BlockPlaceURL").get("description").getAsString());
	}

	@Test
	void chatPostsTheMessage()
	{
		fire("chat Alice hello there");
		assertEquals("Alice sayed hello there", lastEmbed("embed/AsyncPlayerChatURL").get("description").getAsString());
	}

	@Test
	void commandPostsTheCommand()
	{
		fire("cmd Alice /spawn now");
		assertEquals("Alice command: /spawn now", lastEmbed("embed/CommandPreprocessURL").get("description").getAsString());
	}

	@Test
	void deathPostsTheDeathMessage()
	{
		// The expected description is the death text alone, with the player's name not added in
		// front again.
		fire("die Alice Alice fell from a high place");
		assertEquals("Alice fell from a high place", lastEmbed("embed/DeathURL").get("description").getAsString());
	}

	@Test
	void memoryIsReportedOnTheTick1200()
	{
		// The scheduler's tick count is shared and only this test advances it, so here the count
		// runs from 1 to 1199 with no report, and the next tick must bring exactly one.
		for (int tick = 1; tick < 1200; tick++)
			Bukkit.getScheduler().tick();
		assertEquals(0, posted("embed/RAMURL").size());
		Bukkit.getScheduler().tick();
		List<JsonObject> reports = posted("embed/RAMURL");
		assertEquals(1, reports.size());
		assertEquals("Memory", reports.get(0).get("username").getAsString());
		assertTrue(reports.get(0).get("content").getAsString().matches("Max: \\d+MB\nTotal: \\d+MB\nFree: \\d+MB"), reports.get(0).toString());
	}

	@Test
	void compactPostsOneLineAnEvent()
	{
		// Each row holds the event line, the URL key it posts to, and the plain content the
		// compact setup must send for it.
		String[][] lines = {
			{"join Bob", "JoinURL", "Bob joined the game"},
			{"quit Bob", "QuitURL", "Bob left the game"},
			{"break Bob TNT 7 8 9", "BlockBreakURL", "TNT -> X: 7 Y: 8 Z: 9 World: world"},
			{"place Bob DIRT 1 1 1", "BlockPlaceURL", "DIRT -> X: 1 Y: 1 Z: 1 World: world"},
			{"chat Bob hi all", "AsyncPlayerChatURL", "Bob: hi all"},
			{"cmd Bob /home", "CommandPreprocessURL", "Bob: /home"},
			{"die Bob Bob blew up", "DeathURL", "Bob blew up"}};
		for (String[] line : lines)
		{
			fire(line[0]);
			List<JsonObject> messages = posted("compact/" + line[1]);
			JsonObject message = messages.get(messages.size() - 1);
			assertEquals(line[2], message.get("content").getAsString());
			// An absent embeds key reads as null, so the compact post must carry no embeds at all.
			assertEquals(null, message.get("embeds"));
		}
	}

	@Test
	void urlLeftUnsetSendsNothing()
	{
		fire("join Dave");
		fire("quit Dave");
		assertTrue(posted("joinOnly/JoinURL").size() > 0);
		assertEquals(0, posted("joinOnly/QuitURL").size());
	}

	@Test
	void teamAndPermissionsArePosted()
	{
		Player carol = server.player("Carol");
		// Carol's team and permission are set on the object that server.player returned, so the
		// test expects parse to hand the join event that same player.
		carol.getScoreboard().getEntryTeams().put("Carol", new Team("Red"));
		carol.getEffectivePermissions().add(new PermissionAttachmentInfo("essentials.fly", true));
		fire("join Carol");
		Map<String, String> fields = fields(lastEmbed("embed/JoinURL"));
		assertEquals("Red", fields.get("Team:"));
		// Each permission is expected as its name, then " : ", then its value and a newline.
		assertEquals("essentials.fly : true\n", fields.get("Permissions:"));

		// an operator's many permissions still fit Discord's 1024 characters a field
		Player erin = server.player("Erin");
		for (int i = 0; i < 100; i++)
			erin.getEffectivePermissions().add(new PermissionAttachmentInfo("minecraft.command.node" + i, true));
		fire("join Erin");
		fire("quit Erin");
		assertEquals("Erin joined the game!", lastEmbed("embed/JoinURL").get("description").getAsString());
		assertEquals("Erin quit the game!", lastEmbed("embed/QuitURL").get("description").getAsString());
	}
}
