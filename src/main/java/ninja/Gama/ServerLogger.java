/*
 * Forwards Minecraft server activity to Discord webhooks: player joins and quits, block breaks and
 * places, chat, commands, deaths, and a periodic memory report. onEnable reads one webhook URL per
 * event from the plugin config and writes a placeholder default for any missing key. It creates a
 * webhook client only where the URL differs from that placeholder. Each event handler does nothing
 * while its client is null. Otherwise the shared compact flag picks either a short one-line
 * message or a full embed with player details. The helpers at the end turn locations, timestamps,
 * permissions and team membership into text for those embeds.
 */
package ninja.Gama;

import com.dravanix.temmiewebhook.DiscordEmbed;
import com.dravanix.temmiewebhook.DiscordMessage;
import com.dravanix.temmiewebhook.TemmieWebhook;
import com.dravanix.temmiewebhook.embed.FieldEmbed;
import com.dravanix.temmiewebhook.embed.FooterEmbed;
import com.dravanix.temmiewebhook.embed.ThumbnailEmbed;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The class is both the plugin and its own listener, so every handler reads the webhook fields
 * that onEnable sets up directly.
 */
public class ServerLogger extends JavaPlugin implements Listener {

	/**
	 * Set to the running instance at the start of onEnable. The memory timer passes it as the
	 * owning plugin, so it must be assigned before that timer is scheduled.
	 */
	public static ServerLogger ServerLogger;
	
	/**
	 * Chooses the message style in every handler: true sends one-line messages and false sends
	 * embeds. It is replaced by the config value "compact" in onEnable.
	 */
	boolean compact = false;
	
	/**
	 * Each event has a URL string and a webhook client. The URL starts as the placeholder text,
	 * which also serves as the config default. The client stays null unless onEnable finds a
	 * different URL, and a null client makes that event's handler do nothing.
	 */
	public String PlayerJoinEventURL = "no URL found!";
	public TemmieWebhook PlayerJoinWebhook;
	
	public String PlayerQuitEventURL = "no URL found!";
	public TemmieWebhook PlayerQuitWebhook;
	
	public String PlayerBlockBreakEventURL = "no URL found!";
	public TemmieWebhook PlayerBlockBreakWebhook;
	
	public String PlayerBlockPlaceEventURL = "no URL found!";
	public TemmieWebhook PlayerBlockPlaceWebhook;
	
	/**
	 * A configured URL here also starts the repeating memory report; with the placeholder, no
	 * timer is scheduled.
	 */
	public String ServerRAMURL = "no URL found!";
	public TemmieWebhook ServerRAMWebhook;
	
	public String PlayerAsyncPlayerChatURL = "no URL found!";
	public TemmieWebhook PlayerAsyncPlayerChatWebhook;
	
	public String PlayerCommandPreprocessURL = "no URL found!";
	public TemmieWebhook PlayerCommandPreprocessWebhook;
	
	public String PlayerDeathURL = "no URL found!";
	public TemmieWebhook PlayerDeathWebhook;
	
	@Override
	public void onEnable() {
		ServerLogger = this;
		
		// With copyDefaults on, saveConfig writes every addDefault below into the saved file. A
		// first start therefore produces a config that lists every key with its placeholder.
		getConfig().options().copyDefaults(true);
		
		// The default is added before the read, so getBoolean falls back to false when the key is
		// absent.
		getConfig().addDefault("compact", this.compact);
		this.compact = getConfig().getBoolean("compact");
		
		getConfig().addDefault("Player.JoinURL", this.PlayerJoinEventURL);
		// The default was added just above, so a missing key yields the placeholder text. The same
		// add-then-read order repeats for every key below.
		this.PlayerJoinEventURL = getConfig().getString("Player.JoinURL");
		// Any value other than the exact placeholder text creates a client; the URL itself is not
		// checked here.
		if (!"no URL found!".equals(this.PlayerJoinEventURL))
			this.PlayerJoinWebhook = new TemmieWebhook(this.PlayerJoinEventURL);
		
		getConfig().addDefault("Player.QuitURL", this.PlayerQuitEventURL);
		this.PlayerQuitEventURL = getConfig().getString("Player.QuitURL");
		if (!"no URL found!".equals(this.PlayerQuitEventURL))
			this.PlayerQuitWebhook = new TemmieWebhook(this.PlayerQuitEventURL);
		
		getConfig().addDefault("Player.BlockBreakURL", this.PlayerBlockBreakEventURL);
		this.PlayerBlockBreakEventURL = getConfig().getString("Player.BlockBreakURL");
		if (!"no URL found!".equals(this.PlayerBlockBreakEventURL))
			this.PlayerBlockBreakWebhook = new TemmieWebhook(this.PlayerBlockBreakEventURL);
		
		getConfig().addDefault("Player.BlockPlaceURL", this.PlayerBlockPlaceEventURL);
		this.PlayerBlockPlaceEventURL = getConfig().getString("Player.BlockPlaceURL");
		if (!"no URL found!".equals(this.PlayerBlockPlaceEventURL))
			this.PlayerBlockPlaceWebhook = new TemmieWebhook(this.PlayerBlockPlaceEventURL);
		
		getConfig().addDefault("Server.RAMURL", this.ServerRAMURL);
		this.ServerRAMURL = getConfig().getString("Server.RAMURL");
		if (!"no URL found!".equals(this.ServerRAMURL))
		{
			this.ServerRAMWebhook = new TemmieWebhook(this.ServerRAMURL);
			// report memory usage in MB once a minute (1200 ticks)
			Bukkit.getScheduler().runTaskTimer(ServerLogger, new Runnable() {     
			    @Override
			    public void run() {
			        Runtime runtime = Runtime.getRuntime();
			        // Dividing bytes by 1048576 (1024 * 1024) gives whole megabytes, truncated
			        // before the int cast: 2147483648 bytes gives 2048, and 1572863 bytes gives 1.
			        Integer Max = (int) (runtime.maxMemory() / 1048576);
			        Integer Total = (int) (runtime.totalMemory() / 1048576);
			        // Free counts unused memory inside the currently reserved Total, not inside
			        // Max.
			        Integer Free = (int) (runtime.freeMemory() / 1048576);
			        // The three values are joined with \n inside one text argument, so the report
			        // shows three rows.
			        ServerRAMWebhook.sendMessage(new DiscordMessage("Memory", "Max: "+Max+"MB\nTotal: "+Total+"MB\nFree: "+Free+"MB", "https://www.plugin-author.example/images/icon.png"));
			    }
			}, 20*60, 20*60);
			
		}
		
		getConfig().addDefault("Player.AsyncPlayerChatURL", this.PlayerAsyncPlayerChatURL);
		this.PlayerAsyncPlayerChatURL = getConfig().getString("Player.AsyncPlayerChatURL");
		if (!"no URL found!".equals(this.PlayerAsyncPlayerChatURL))
			this.PlayerAsyncPlayerChatWebhook = new TemmieWebhook(this.PlayerAsyncPlayerChatURL);
		
		getConfig().addDefault("Player.CommandPreprocessURL", this.PlayerCommandPreprocessURL);
		this.PlayerCommandPreprocessURL = getConfig().getString("Player.CommandPreprocessURL");
		if (!"no URL found!".equals(this.PlayerCommandPreprocessURL))
			this.PlayerCommandPreprocessWebhook = new TemmieWebhook(this.PlayerCommandPreprocessURL);
		
		getConfig().addDefault("Player.DeathURL", this.PlayerDeathURL);
		this.PlayerDeathURL = getConfig().getString("Player.DeathURL");
		if (!"no URL found!".equals(this.PlayerDeathURL))
			this.PlayerDeathWebhook = new TemmieWebhook(this.PlayerDeathURL);
		
		// Saving happens only after every key has been added, so the file gets all defaults at
		// once.
		saveConfig();
		
		// Registered last, after every webhook field has been assigned; the plugin is passed as
		// both the listener and its owner.
		Bukkit.getPluginManager().registerEvents(this, this);
	}
	
	//===========================
	// Player
	//===========================
	
	//	*) [Event] PlayerJoinEvent			*/
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e)
	{
		// The else below belongs to the inner compact check, so a null webhook skips both
		// branches.
		if (this.PlayerJoinWebhook != null)
			if (this.compact == true)
			{
				// The compact form passes a label, the server's join message text and a head-image
				// URL built from the player's UUID.
				this.PlayerJoinWebhook.sendMessage(new DiscordMessage("PlayerJoin", e.getJoinMessage(), "https://visage.surgeplay.com/head/"+e.getPlayer().getUniqueId().toString()));
			}
			else
			{
				Player p = e.getPlayer();
				// Location and every other value below are read at the moment the join event
				// fires.
				Location loc = p.getLocation();
				
				TemmieWebhook webhook = this.PlayerJoinWebhook;
				
				// The embed is filled in step by step on one builder and is only finished by
				// de.build() inside the message below.
				DiscordEmbed.DiscordEmbedBuilder de = DiscordEmbed.builder();
				de.title("PlayerJoinEvent");
				de.description(p.getName()+" joined the game!");
				de.url("https://chat.example/invite");
				de.footer(FooterEmbed.builder().text("made by Sam!").icon_url("https://www.plugin-author.example/images/icon.png").build());
				de.thumbnail(ThumbnailEmbed.builder().url("https://visage.surgeplay.com/head/"+p.getUniqueId().toString()).height(128).build());
				// The first field has bold markers around a space and inline off, so it shows as
				// an empty full-width row above the inline fields.
				de.fields(Arrays.asList(
		            FieldEmbed.builder().name("** **").value("** **").inline(false).build(),
		            FieldEmbed.builder().name("DisplayName:").value(p.getDisplayName()).inline(true).build(),
		            FieldEmbed.builder().name("UUID:").value(p.getUniqueId().toString()).inline(true).build(),
		            FieldEmbed.builder().name("Location:").value(convertLocation(loc)).inline(true).build(),
		            FieldEmbed.builder().name("Health:").value(p.getHealth()+"/"+p.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue()).inline(true).build(),
		            FieldEmbed.builder().name("Hunger:").value(p.getFoodLevel()+":meat_on_bone:").inline(true).build(),
		            FieldEmbed.builder().name("OP:").value(p.isOp()+"").inline(true).build(),
		            FieldEmbed.builder().name("PlayerListName:").value(p.getPlayerListName()).inline(true).build(),
		            FieldEmbed.builder().name("FirtJoin:").value(convertTime(p.getFirstPlayed())).inline(true).build(),
		            FieldEmbed.builder().name("Tags:").value(p.getScoreboardTags().toString()).inline(true).build(),
		            FieldEmbed.builder().name("Team:").value(getTeamName(p)).inline(true).build(),
		            FieldEmbed.builder().name("Permissions:").value(getPermissionList(p.getEffectivePermissions())).inline(true).build(),
		            FieldEmbed.builder().name("more soon:").value("maybe").inline(true).build()
					));
				
				// Content is empty, so the message body is just the single embed; username and
				// avatar are set on each message.
				DiscordMessage dm = DiscordMessage.builder()
					.username("ServerLogger")
					.content("")
					.avatarUrl("https://visage.surgeplay.com/head/512/00000000000000000000000000000000")
					.embeds(Arrays.asList(
							de.build() 
					)).build();
				
				webhook.sendMessage(dm);
			}
	}
	
	//	*) [Event] PlayerQuitEvent			*/
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e)
	{
		// Mirrors onPlayerJoin with the quit message and quit wording; every value reflects the
		// player as they leave.
		if (this.PlayerQuitWebhook != null)
			if (this.compact == true)
			{
				this.PlayerQuitWebhook.sendMessage(new DiscordMessage("PlayerQuit", e.getQuitMessage(), "https://visage.surgeplay.com/head/"+e.getPlayer().getUniqueId().toString()));
			}
			else
			{
				Player p = e.getPlayer();
				Location loc = p.getLocation();
				
				TemmieWebhook webhook = this.PlayerQuitWebhook;
				
				DiscordEmbed.DiscordEmbedBuilder de = DiscordEmbed.builder();
				de.title("PlayerQuitEvent");
				de.description(p.getName()+" quit the game!");
				de.url("https://chat.example/invite");
				de.footer(FooterEmbed.builder().text("made by Sam!").icon_url("https://www.plugin-author.example/images/icon.png").build());
				de.thumbnail(ThumbnailEmbed.builder().url("https://visage.surgeplay.com/head/"+p.getUniqueId().toString()).height(128).build());
				de.fields(Arrays.asList(
		            FieldEmbed.builder().name("** **").value("** **").inline(false).build(),
		            FieldEmbed.builder().name("DisplayName:").value(p.getDisplayName()).inline(true).build(),
		            FieldEmbed.builder().name("UUID:").value(p.getUniqueId().toString()).inline(true).build(),
		            FieldEmbed.builder().name("Location:").value(convertLocation(loc)).inline(true).build(),
		            FieldEmbed.builder().name("Health:").value(p.getHealth()+"/"+p.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue()).inline(true).build(),
		            FieldEmbed.builder().name("Hunger:").value(p.getFoodLevel()+":meat_on_bone:").inline(true).build(),
		            FieldEmbed.builder().name("OP:").value(p.isOp()+"").inline(true).build(),
		            FieldEmbed.builder().name("PlayerListName:").value(p.getPlayerListName()).inline(true).build(),
		            FieldEmbed.builder().name("FirtJoin:").value(convertTime(p.getFirstPlayed())).inline(true).build(),
		            FieldEmbed.builder().name("Tags:").value(p.getScoreboardTags().toString()).inline(true).build(),
		            FieldEmbed.builder().name("Team:").value(getTeamName(p)).inline(true).build(),
		            FieldEmbed.builder().name("Permissions:").value(getPermissionList(p.getEffectivePermissions())).inline(true).build(),
		            FieldEmbed.builder().name("more soon:").value("maybe").inline(true).build()
					));
				
				DiscordMessage dm = DiscordMessage.builder()
						.username("ServerLogger")
						.content("")
						.avatarUrl("https://visage.surgeplay.com/head/512/00000000000000000000000000000000")
						.embeds(Arrays.asList(
								de.build() 
						)).build();
					
					webhook.sendMessage(dm);
			}
	}

	//	*) [Event] BlockBreakEvent			*/
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e)
	{
		if (this.PlayerBlockBreakWebhook != null)
			if (this.compact == true)
			{
				// The compact text is the material's enum name and the block position, for example
				// "STONE -> X: 4 Y: 63 Z: -2 World: world".
				this.PlayerBlockBreakWebhook.sendMessage(new DiscordMessage("BlockBreak", e.getBlock().getType().name()+" -> "+convertLocation(e.getBlock().getLocation()), "https://visage.surgeplay.com/head/"+e.getPlayer().getUniqueId().toString()));
			}
			else
			{
				Player p = e.getPlayer();
				// Two locations are kept: loc is where the player stands and Bloc is the broken
				// block, and they appear as separate fields.
				Location loc = p.getLocation();
				Block b = e.getBlock();
				Location Bloc = e.getBlock().getLocation();
				
				TemmieWebhook webhook = this.PlayerBlockBreakWebhook;
				
				DiscordEmbed.DiscordEmbedBuilder de = DiscordEmbed.builder();
				de.title("BlockBreakEvent");
				// lower-case block name with its first letter capitalized
				de.description(p.getName()+" break "+b.getType().toString().toLowerCase().replaceFirst(b.getType().toString().toLowerCase().charAt(0)+"", b.getType().toString().charAt(0)+""));
				de.url("https://chat.example/invite");
				de.footer(FooterEmbed.builder().text("made by Sam!").icon_url("https://www.plugin-author.example/images/icon.png").build());
				de.thumbnail(ThumbnailEmbed.builder().url("https://visage.surgeplay.com/head/"+p.getUniqueId().toString()).height(128).build());
				de.fields(Arrays.asList(
		            FieldEmbed.builder().name("** **").value("** **").inline(false).build(),
		            FieldEmbed.builder().name("DisplayName:").value(p.getDisplayName()).inline(true).build(),
		            FieldEmbed.builder().name("UUID:").value(p.getUniqueId().toString()).inline(true).build(),
		            FieldEmbed.builder().name("Location:").value(convertLocation(loc)).inline(true).build(),
		            FieldEmbed.builder().name("BlockLocation:").value(convertLocation(Bloc)).inline(true).build(),
		            FieldEmbed.builder().name("Block:").value("Type: "+b.getType().name()).inline(true).build()
					));
				
				DiscordMessage dm = DiscordMessage.builder()
						.username("ServerLogger")
						.content("")
						.avatarUrl("https://visage.surgeplay.com/head/512/00000000000000000000000000000000")
						.embeds(Arrays.asList(
								de.build() 
						)).build();
					
					webhook.sendMessage(dm);
			}
	}
	
	//	*) [Event] BlockPlaceEvent			*/
	
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e)
	{
		// Builds the same message shapes as onBlockBreak, with "BlockPlace" and "placed"; getBlock
		// here is the block just placed.
		if (this.PlayerBlockPlaceWebhook != null)
			if (this.compact == true)
			{
				this.PlayerBlockPlaceWebhook.sendMessage(new DiscordMessage("BlockPlace", e.getBlock().getType().name()+" -> "+convertLocation(e.getBlock().getLocation()), "https://visage.surgeplay.com/head/"+e.getPlayer().getUniqueId().toString()));
			}
			else
			{
				Player p = e.getPlayer();
				Location loc = p.getLocation();
				Block b = e.getBlock();
				Location Bloc = e.getBlock().getLocation();
				
				TemmieWebhook webhook = this.PlayerBlockPlaceWebhook;
				
				DiscordEmbed.DiscordEmbedBuilder de = DiscordEmbed.builder();
				de.title("BlockPlaceEvent");
				// lower-case block name with its first letter capitalized
				de.description(p.getName()+" placed "+b.getType().toString().toLowerCase().replaceFirst(b.getType().toString().toLowerCase().charAt(0)+"", b.getType().toString().charAt(0)+""));
				de.url("https://chat.example/invite");
				de.footer(FooterEmbed.builder().text("made by Sam!").icon_url("https://www.plugin-author.example/images/icon.png").build());
				de.thumbnail(ThumbnailEmbed.builder().url("https://visage.surgeplay.com/head/"+p.getUniqueId().toString()).height(128).build());
				de.fields(Arrays.asList(
		            FieldEmbed.builder().name("** **").value("** **").inline(false).build(),
		            FieldEmbed.builder().name("DisplayName:").value(p.getDisplayName()).inline(true).build(),
		            FieldEmbed.builder().name("UUID:").value(p.getUniqueId().toString()).inline(true).build(),
		            FieldEmbed.builder().name("Location:").value(convertLocation(loc)).inline(true).build(),
		            FieldEmbed.builder().name("BlockLocation:").value(convertLocation(Bloc)).inline(true).build(),
		            FieldEmbed.builder().name("Block:").value("Type: "+b.getType().name()).inline(true).build()
					));
				
				DiscordMessage dm = DiscordMessage.builder()
						.username("ServerLogger")
						.content("")
						.avatarUrl("https://visage.surgeplay.com/head/512/00000000000000000000000000000000")
						.embeds(Arrays.asList(
								de.build() 
						)).build();
					
					webhook.sendMessage(dm);
			}
	}
	
	//	*) [Event] AsyncPlayerChatEvent		*/
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e)
	{
		// The compact text is "name: message". The embed version carries only identity and
		// location fields beside the spoken text.
		if (this.PlayerAsyncPlayerChatWebhook != null)
			if (this.compact == true)
			{
				this.PlayerAsyncPlayerChatWebhook.sendMessage(new DiscordMessage("AsyncPlayerChat", e.getPlayer().getName()+": "+e.getMessage(), "https://visage.surgeplay.com/head/"+e.getPlayer().getUniqueId().toString()));
			}
			else
			{
				Player p = e.getPlayer();
				TemmieWebhook webhook = this.PlayerAsyncPlayerChatWebhook;
				
				Location loc = p.getLocation();
				
				DiscordEmbed.DiscordEmbedBuilder de = DiscordEmbed.builder();
				de.title("AsyncPlayerChat");
				de.description(p.getName()+" sayed "+e.getMessage());
				de.url("https://chat.example/invite");
				de.footer(FooterEmbed.builder().text("made by Sam!").icon_url("https://www.plugin-author.example/images/icon.png").build());
				de.thumbnail(ThumbnailEmbed.builder().url("https://visage.surgeplay.com/head/"+p.getUniqueId().toString()).height(128).build());
				de.fields(Arrays.asList(
		            FieldEmbed.builder().name("** **").value("** **").inline(false).build(),
		            FieldEmbed.builder().name("DisplayName:").value(p.getDisplayName()).inline(true).build(),
		            FieldEmbed.builder().name("UUID:").value(p.getUniqueId().toString()).inline(true).build(),
		            FieldEmbed.builder().name("Location:").value(convertLocation(loc)).inline(true).build()
					));
				
				DiscordMessage dm = DiscordMessage.builder()
						.username("ServerLogger")
						.content("")
						.avatarUrl("https://visage.surgeplay.com/head/512/00000000000000000000000000000000")
						.embeds(Arrays.asList(
								de.build() 
						)).build();
					
					webhook.sendMessage(dm);
			}
	}
	
	//	*) [Event] PlayerCommandPreprocessEvent	*/
	
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e)
	{
		// e.getMessage() here is the whole command line as sent, including its leading slash, for
		// example "/tp a b".
		if (this.PlayerCommandPreprocessWebhook != null)
			if (this.compact == true)
			{
				this.PlayerCommandPreprocessWebhook.sendMessage(new DiscordMessage("PlayerCommandPreprocess", e.getPlayer().getName()+": "+e.getMessage(), "https://visage.surgeplay.com/head/"+e.getPlayer().getUniqueId().toString()));
			}
			else
			{
				Player p = e.getPlayer();
				TemmieWebhook webhook = this.PlayerCommandPreprocessWebhook;
				
				Location loc = p.getLocation();
				
				DiscordEmbed.DiscordEmbedBuilder de = DiscordEmbed.builder();
				de.title("PlayerCommandPreprocess");
				de.description(p.getName()+" command: "+e.getMessage());
				de.url("https://chat.example/invite");
				de.footer(FooterEmbed.builder().text("made by Sam!").icon_url("https://www.plugin-author.example/images/icon.png").build());
				de.thumbnail(ThumbnailEmbed.builder().url("https://visage.surgeplay.com/head/"+p.getUniqueId().toString()).height(128).build());
				de.fields(Arrays.asList(
		            FieldEmbed.builder().name("** **").value("** **").inline(false).build(),
		            FieldEmbed.builder().name("DisplayName:").value(p.getDisplayName()).inline(true).build(),
		            FieldEmbed.builder().name("UUID:").value(p.getUniqueId().toString()).inline(true).build(),
		            FieldEmbed.builder().name("Location:").value(convertLocation(loc)).inline(true).build()
					));
				
				DiscordMessage dm = DiscordMessage.builder()
						.username("ServerLogger")
						.content("")
						.avatarUrl("https://visage.surgeplay.com/head/512/00000000000000000000000000000000")
						.embeds(Arrays.asList(
								de.build() 
						)).build();
					
					webhook.sendMessage(dm);
			}
	}
	
	//	*) [Event] PlayerDeathEvent			*/
	
	@EventHandler
	public void onDead(PlayerDeathEvent e)
	{
		// The dying player comes from getEntity. The death message serves as both the compact text
		// and the embed description.
		if (this.PlayerDeathWebhook != null)
			if (this.compact == true)
			{
				this.PlayerDeathWebhook.sendMessage(new DiscordMessage("PlayerDeath", e.getDeathMessage(), "https://visage.surgeplay.com/head/"+e.getEntity().getUniqueId().toString()));
			}
			else
			{
				Player p = e.getEntity();
				TemmieWebhook webhook = this.PlayerDeathWebhook;
				
				// Location is where the player died.
				Location loc = p.getLocation();
				
				DiscordEmbed.DiscordEmbedBuilder de = DiscordEmbed.builder();
				de.title("PlayerDeath");
				de.description(e.getDeathMessage());
				de.url("https://chat.example/invite");
				de.footer(FooterEmbed.builder().text("made by Sam!").icon_url("https://www.plugin-author.example/images/icon.png").build());
				de.thumbnail(ThumbnailEmbed.builder().url("https://visage.surgeplay.com/head/"+p.getUniqueId().toString()).height(128).build());
				de.fields(Arrays.asList(
		            FieldEmbed.builder().name("** **").value("** **").inline(false).build(),
		            FieldEmbed.builder().name("DisplayName:").value(p.getDisplayName()).inline(true).build(),
		            FieldEmbed.builder().name("UUID:").value(p.getUniqueId().toString()).inline(true).build(),
		            FieldEmbed.builder().name("Location:").value(convertLocation(loc)).inline(true).build()
					));
				
				DiscordMessage dm = DiscordMessage.builder()
						.username("ServerLogger")
						.content("")
						.avatarUrl("https://visage.surgeplay.com/head/512/00000000000000000000000000000000")
						.embeds(Arrays.asList(
								de.build() 
						)).build();
					
					webhook.sendMessage(dm);
			}
	}
	
	/**
	 * Builds one "permission : value" line per effective permission, in the set's iteration order,
	 * for example "a.b : true\nc.d : false\n". An empty set gives "nothing".
	 */
	private String getPermissionList(Set<PermissionAttachmentInfo> effectivePermissions) {
		
		String ret = "";
		
		for(PermissionAttachmentInfo info : effectivePermissions)
		{
			ret = ret+info.getPermission()+" : "+info.getValue()+"\n";
		}
		if (ret == "")
			ret = "nothing";
		// an embed field holds at most 1024 characters
		if (ret.length() > 1024)
			ret = ret.substring(0, 1021)+"...";
		
		return ret;
	}
	
	/**
	 * Looks up, on the player's own scoreboard, the team whose entries include the player's name;
	 * the lookup runs twice when a team exists.
	 */
	private String getTeamName(Player p)
	{
		if (p.getScoreboard().getEntryTeam(p.getName()) != null)
			return p.getScoreboard().getEntryTeam(p.getName()).getName();
		// A player in no team gets this fixed text instead of null.
		return "No Team";
	}
	/**
	 * Formats milliseconds since the epoch in the JVM's default time zone. A new SimpleDateFormat
	 * per call avoids sharing one across threads, since that class keeps mutable state.
	 */
	public String convertTime(long time){
	    Date date = new Date(time);
	    Format format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	    return format.format(date);
	}
	
	/**
	 * Uses block coordinates, which floor the doubles: x 10.7, y 64.0, z -3.2 in world "world"
	 * gives "X: 10 Y: 64 Z: -4 World: world".
	 */
	public String convertLocation(Location location)
	{
		return "X: "+location.getBlockX()+" Y: "+location.getBlockY()+" Z: "+location.getBlockZ()+" World: "+location.getWorld().getName();
	}
	
}
