/*
 * Exercises the plug-in end to end by typing console lines into Main and matching the text it
 * prints, and by reading back the YAML files it writes under the temporary folder's Paintball
 * directory. JUnit calls start before each test, giving it a fresh folder and server. A test that
 * calls start again gets a new server on the same folder, which is how the reload of saved spawns
 * and stats is checked. The helpers share the printed buffer and the folder, and run is what
 * separates the output of one check from the next.
 */
package de.evtero.paintball.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.Main;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the plug-in through the stand-in server as its console does: one test for each command and event, then the rules they rest on.
 */
public class PaintballTest {
	/**
	 * JUnit makes a new empty folder for each test and deletes it afterwards, so no spawn or stat
	 * file carries over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Collects everything the server prints; run resets it, so each result holds only the lines
	 * its own call caused.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	/**
	 * Replaced whenever start runs; Main's constructor also points the static Bukkit front at the
	 * newest server.
	 */
	private Main server;

	@Before
	public void start() throws Exception {
		// Main loads plugin.yml from the class path and calls onEnable, so the plug-in's files
		// exist before any test line runs; autoflush keeps printed current after every println.
		server = new Main(folder.getRoot(), new PrintStream(printed, true, "UTF-8"));
	}

	/** Runs the console lines and returns what the server printed since the last call. */
	private String run(String... lines) {
		// Clearing first keeps output from spawnAt or earlier lines out of the returned text.
		printed.reset();
		for (String line : lines) {
			// A line naming a player who never joined throws IllegalArgumentException from Main,
			// which fails the test instead of printing.
			server.line(line);
		}
		return new String(printed.toByteArray(), StandardCharsets.UTF_8);
	}

	private File data(String name) {
		// Main builds the data folder from the name in plugin.yml, so this path only works while
		// that name is Paintball.
		return new File(folder.getRoot(), "Paintball/" + name);
	}

	/** The player's value in stats.yml, under its offline-mode UUID; null when missing. */
	private String stat(String player, String key) {
		// Rebuilds the name-based UUID of "OfflinePlayer:" plus the name; it must match the
		// player's id for the lookup to find anything.
		UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + player).getBytes(StandardCharsets.UTF_8));
		// Loads the file fresh on each call, so it sees what the plug-in last saved; the path is
		// the UUID, a dot and the key, e.g. the UUID followed by .Kills.
		return YamlConfiguration.loadConfiguration(data("stats.yml")).getString(id + "." + key);
	}

	/** Saves the next spawn at x, 64, 0 in world "world" through Admin's /setspawn. */
	private void spawnAt(double x) {
		// The admin sets the spawn through the real command and permission path, then quits so it
		// is no longer online; each call adds one more numbered spawn.
		run("join Admin", "perm Admin paintball.setup", "move Admin world " + x + " 64 0 90 0", "Admin /setspawn", "quit Admin");
	}

	/**
	 * The show text is passed as the message, so a failure prints the whole inventory; slots 0 to
	 * 5 hold the sword, four stacks of 16 snowballs and one egg.
	 */
	private void assertKit(String show) {
		assertTrue(show, show.contains("slot 0: IRON_SWORD x1 Messer\n"));
		for (int slot = 1; slot <= 4; slot++) {
			assertTrue(show, show.contains("slot " + slot + ": SNOW_BALL x16 Farbkugel\n"));
		}
		assertTrue(show, show.contains("slot 5: EGG x1 Granate\n"));
		assertFalse(show, show.contains("slot 6"));
	}

	@Test
	public void startSavesTheConfigsAndLoadsSpawnsAndStatsAgain() throws Exception {
		// Both files exist before any player joins, so onEnable itself writes them.
		assertTrue(data("config.yml").isFile());
		assertTrue(data("items.yml").isFile());
		spawnAt(5);
		// Bob dies by Alice's hand, giving Alice one kill to find again after the restart.
		run("join Alice", "join Bob", "kill Bob Alice");

		// A second server on the same folder, with nothing deleted, so the new plug-in must read
		// back what the first one saved.
		start();
		String out = run("join Alice", "show Alice", "Alice /stats");
		// Alice joins at the saved x 5, not at Main's default 0, 64, 0.
		assertTrue(out, out.contains("Alice at world 5.0 64.0 0.0 90.0 0.0"));
		assertTrue(out, out.contains("Alice> Kills: 1\n"));
	}

	@Test
	public void setSpawnAppendsNumberedSpawnsInTheFirstWorldOnly() {
		run("join Alice", "perm Alice paintball.setup", "move Alice world 1.5 70 -2 45 10");
		// The first /setspawn in an empty folder is numbered 1; the count is kept under spawns in
		// locations.yml.
		assertTrue(run("Alice /setspawn").contains("Alice> [Paintball] Spawn 1 wurde gesetzt.\n"));
		run("move Alice world 3 64 0 0 0");
		assertTrue(run("Alice /setspawn").contains("Spawn 2 wurde gesetzt."));
		FileConfiguration loc = YamlConfiguration.loadConfiguration(data("locations.yml"));
		// The first world used is stored once at the top level, not per spawn.
		assertEquals("world", loc.getString("world"));
		assertEquals(2, loc.getInt("spawns"));
		assertEquals(1.5, loc.getDouble("Spawn1.X"), 0);
		assertEquals(70, loc.getDouble("Spawn1.Y"), 0);
		// Read as an int although yaw is a float, so 45.0 compares as 45.
		assertEquals(45, loc.getInt("Spawn1.Yaw"));

		// From another world nothing is said and nothing is saved.
		assertEquals("", run("move Alice arena 0 64 0 0 0", "Alice /setspawn"));
		// Read from disk again, so a count still at 2 shows no third spawn was written.
		assertEquals(2, YamlConfiguration.loadConfiguration(data("locations.yml")).getInt("spawns"));
	}

	@Test
	public void buildModeClearsTheInventoryAndLeavingItGivesTheKitAtASpawn() {
		spawnAt(7);
		run("join Alice", "perm Alice paintball.build");
		String out = run("Alice /build", "show Alice");
		assertTrue(out, out.contains("Alice> [Paintball] Du bist jetzt im Baumodus.\n"));
		// No slot lines at all: entering build mode leaves the inventory empty.
		assertFalse(out, out.contains("slot"));

		// Moves Alice off the spawn first, so ending up at x 7 below proves that leaving build
		// mode teleports her.
		run("move Alice world 0 64 0 0 0");
		out = run("Alice /build", "show Alice");
		assertTrue(out, out.contains("Alice> [Paintball] Du hast den Baumodus verlassen.\n"));
		assertTrue(out, out.contains("Alice at world 7.0 64.0 0.0"));
		assertKit(out);
	}

	@Test
	public void leavingBuildModeWithoutASpawnGivesTheKitWhereThePlayerStands() {
		// With no saved spawn, the position set by move, x 3, must survive leaving build mode.
		run("join Alice", "perm Alice paintball.build", "Alice /build", "move Alice world 3 64 0 0 0");
		String out = run("Alice /build", "show Alice");
		assertTrue(out, out.contains("Alice at world 3.0 64.0 0.0"));
		assertKit(out);
	}

	@Test
	public void statsShowSevenLinesAndZeroForMissingValues() {
		spawnAt(0);
		// Two deaths of Bob by Alice, a 10-tick wait for Bob's respawn, then Alice's death by Bob:
		// 2 kills and 1 death, so K/D 2 / 1 = 2 and a best streak of 2.
		run("join Alice", "join Bob", "kill Bob Alice", "kill Bob Alice", "wait 10", "kill Alice Bob");
		String out = run("Alice /stats");
		// Header, a line of one space, four stat lines and the footer must appear in this order.
		assertTrue(out, out.contains("Alice> ===== Statistiken von Alice =====\nAlice>  \nAlice> Kills: 2\nAlice> Tode: 1\n"
				+ "Alice> K/D: 2\nAlice> Beste Killstreak: 2\nAlice> ==============================\n"));

		// A player with no kills or deaths reads 0 everywhere, K/D included, rather than failing
		// on 0 / 0.
		out = run("join Carol", "Carol /stats");
		assertTrue(out, out.contains("Carol> Kills: 0\nCarol> Tode: 0\nCarol> K/D: 0\nCarol> Beste Killstreak: 0\n"));
	}

	@Test
	public void killDeathRatioIsTheKillsWithoutDeathsAndRoundedToTwoPlaces() {
		spawnAt(0);
		run("join Alice", "join Bob");
		// Seven kills and no deaths: K/D shows 7, the kills alone, with no trailing .0.
		for (int i = 0; i < 7; i++) {
			run("kill Bob Alice");
		}
		assertTrue(run("Alice /stats").contains("Alice> K/D: 7\n"));
		// Three deaths make 7 / 3 = 2.333..., shown as 2.33.
		run("kill Alice Bob", "kill Alice Bob", "kill Alice Bob");
		assertTrue(run("Alice /stats").contains("Alice> K/D: 2.33\n"));
	}

	@Test
	public void bestKillStreakIsTheLongestRunOfKillsInOneLife() {
		spawnAt(0);
		run("join Alice", "join Bob");
		// A single kill already counts as a streak of 1.
		assertTrue(run("kill Bob Alice", "Alice /stats").contains("Alice> Beste Killstreak: 1\n"));
		// Two more kills make this life's run 3, Alice's death ends it, then two kills start a new
		// run of 2; the best stays 3.
		run("kill Bob Alice", "kill Bob Alice", "kill Alice Bob", "kill Bob Alice", "kill Bob Alice");
		assertTrue(run("Alice /stats").contains("Alice> Beste Killstreak: 3\n"));
		// Saved under KillStreak; the stub's getString turns the stored integer into "3".
		assertEquals("3", stat("Alice", "KillStreak"));
	}

	@Test
	public void knockbackffaShowsTheFiveSetupSteps() {
		// Alice gets knockbackffa.setup; Bob gets nothing.
		run("join Alice", "perm Alice knockbackffa.setup", "join Bob");
		String out = run("Alice /knockbackffa help");
		for (int step = 1; step <= 5; step++) {
			assertTrue(out, out.contains("Alice> Schritt " + step + ":\n"));
		}
		// Empty output means the executor returned true, since PluginCommand prints the usage line
		// whenever it returns false.
		assertEquals("", run("Alice /knockbackffa join"));
		// Without the permission even setup prints nothing.
		assertEquals("", run("Bob /knockbackffa setup"));
	}

	@Test
	public void errorsForTheConsoleMissingPermissionsAndWrongUsage() {
		assertTrue(run("/setspawn").contains("console> [Paintball] Diesen Befehl koennen nur Spieler benutzen.\n"));
		assertTrue(run("/build").contains("console> [Paintball] Diesen Befehl koennen nur Spieler benutzen.\n"));
		// The exact match shows the console gets only the bare usage line, so the executor
		// returned false and said nothing itself.
		assertEquals("console> /stats\n", run("/stats"));
		run("join Alice");
		assertTrue(run("Alice /setspawn").contains("Alice> [Paintball] Dazu hast du keine Rechte.\n"));
		assertTrue(run("Alice /build").contains("Alice> [Paintball] Dazu hast du keine Rechte.\n"));
		run("perm Alice paintball.setup");
		// An extra argument gets the plug-in's own prefixed usage message, unlike the bare usage
		// of /stats.
		assertTrue(run("Alice /setspawn here").contains("Alice> [Paintball] Benutze: /setspawn\n"));
		// None of the refused or wrongly used calls created locations.yml.
		assertFalse(data("locations.yml").exists());
	}

	@Test
	public void setSpawnSaysWhenLocationsCannotBeSaved() {
		// A directory in the file's place makes the save fail, which the plug-in must report
		// instead of throwing.
		assertTrue(data("locations.yml").mkdir());
		String out = run("join Alice", "perm Alice paintball.setup", "Alice /setspawn");
		assertTrue(out, out.contains("Alice> [Paintball] Die Datei konnte nicht gespeichert werden.\n"));
	}

	@Test
	public void joinGivesSpawnKitEffectsAndRedrawsEverySidebar() {
		spawnAt(4);
		run("join Alice");
		String out = run("join Bob", "show Bob", "show Alice");
		// The count is 2 because Main adds Bob to the online list before it calls the join event.
		assertTrue(out, out.contains("server> Bob hat das Spiel betreten. (2/20)\n"));
		// show prints the amplifier plus one, so 2 means amplifier 1.
		assertTrue(out, out.contains("Bob at world 4.0 64.0 0.0 90.0 0.0, level 0, ADVENTURE, alive\n  effect SPEED 2\n  effect JUMP 2\n"));
		// Only the text before Alice's show is checked, so the kit found is Bob's.
		assertKit(out.substring(0, out.indexOf("Alice at")));
		// Alice's sidebar, printed last, already shows 2 online: a join redraws every player's
		// sidebar, not only the newcomer's.
		assertTrue(out, out.endsWith("  sidebar: Paintball\n    \n    Kills:\n    0\n    \n    Spieler online:\n    2\n    \n    Viel Spass!\n    \n"));
		// A new player gets a Kills entry of 0 in stats.yml on joining.
		assertEquals("0", stat("Bob", "Kills"));
	}

	@Test
	public void joinWithoutASpawnSaysSoAndSetsSurvival() {
		String out = run("join Alice", "show Alice");
		assertTrue(out, out.contains("Alice> [Paintball] Es wurde noch kein Spawn gesetzt.\n"));
		// Without a spawn the player stays at Main's default 0, 64, 0 and is put in SURVIVAL, not
		// ADVENTURE.
		assertTrue(out, out.contains("Alice at world 0.0 64.0 0.0 0.0 0.0, level 0, SURVIVAL, alive\n  sidebar"));
	}

	@Test
	public void quitCountsOnlyThePlayersWhoStay() {
		run("join Alice", "join Bob");
		// The message says 1 although Main still lists Bob as online while the quit event runs and
		// removes him only afterwards.
		assertEquals("server> Bob hat das Spiel verlassen. (1/20)\n", run("quit Bob"));
		String out = run("wait 1", "show Alice");
		assertTrue(out, out.contains("    Spieler online:\n    1\n"));
	}

	@Test
	public void sidebarTitleMayBeLongerThanAnObjectiveName() throws Exception {
		FileConfiguration config = YamlConfiguration.loadConfiguration(data("config.yml"));
		// With its two colour codes the title is 19 characters, over the 16 an objective name may
		// hold but within the 32 of a title.
		config.set("Scoreboard.DisplayName", "&c&lPaintball Arena");
		config.save(data("config.yml"));
		// Restarts so onEnable reads the edited config.
		start();
		String out = run("join Alice", "show Alice");
		// PlayerConnection drops the client when an objective name passes 16 characters, so this
		// shows the title is not used as the name.
		assertFalse(out, out.contains("lost connection"));
		// Main strips colour codes when it prints, leaving the plain title.
		assertTrue(out, out.contains("  sidebar: Paintball Arena\n"));
	}

	@Test
	public void deathByAPlayerCountsTheKillAndRespawnsTheVictimTenTicksLater() {
		spawnAt(2);
		// Bob kills Carol twice first, so his sidebar shows 2 while Alice's shows 1, and the two
		// can be told apart.
		run("join Alice", "join Bob", "join Carol", "kill Carol Bob", "kill Carol Bob");
		String out = run("kill Bob Alice");
		assertTrue(out, out.contains("Alice> [Paintball] Du hast Bob getroffen.\nAlice hears LEVEL_UP\n"
				+ "Bob> [Paintball] Du wurdest von Alice getroffen.\nBob hears FALL_BIG\nBob drops 0 items and 0 experience\n"));
		// No server> line: Main's broadcast skips an empty or null message, so the death message
		// was cleared.
		assertFalse(out, out.contains("server>"));
		assertEquals("1", stat("Bob", "Deaths"));
		assertEquals("1", stat("Alice", "Kills"));

		// Each sidebar shows its own player's kills; the level counts the kills of this life.
		out = run("wait 9", "show Bob");
		assertTrue(out, out.startsWith("Bob at world 2.0 64.0 0.0 90.0 0.0, level 0, ADVENTURE, dead\n"));
		assertTrue(out, out.contains("    Kills:\n    2\n"));
		out = run("show Alice");
		// Alice's level 1 equals her kills in this life.
		assertTrue(out, out.startsWith("Alice at world 2.0 64.0 0.0 90.0 0.0, level 1,"));
		assertTrue(out, out.contains("    Kills:\n    1\n"));

		out = run("wait 1", "show Bob");
		assertTrue(out, out.contains("Bob at world 2.0 64.0 0.0 90.0 0.0, level 0, ADVENTURE, alive\n  effect SPEED 2\n  effect JUMP 2\n"));
		assertKit(out);
	}

	@Test
	public void deathWithoutAKillerCountsTheDeathAndResetsTheLevel() {
		spawnAt(2);
		run("join Alice", "join Bob", "kill Bob Alice", "wait 10");
		// A kill line with no second name is a death without a killer.
		String out = run("kill Alice", "wait 10", "show Alice");
		assertTrue(out, out.contains("Alice> [Paintball] Du bist gestorben.\nAlice hears FALL_BIG\nAlice drops 0 items and 0 experience\n"));
		assertFalse(out, out.contains("server>"));
		assertTrue(out, out.contains("Alice at world 2.0 64.0 0.0 90.0 0.0, level 0, ADVENTURE, alive\n"));
		assertKit(out);
		assertEquals("1", stat("Alice", "Deaths"));
	}

	@Test
	public void spawnChoiceStaysWithinTheSavedSpawns() {
		spawnAt(1);
		spawnAt(2);
		for (int i = 0; i < 20; i++) {
			String out = run("join Bob", "show Bob", "quit Bob");
			// Each of twenty joins must land on one of the two saved spawns, never on Main's
			// default x 0.
			assertTrue(out, out.contains("Bob at world 1.0 ") || out.contains("Bob at world 2.0 "));
		}
	}

	@Test
	public void onlyPlayersInBuildModePlaceDropAndPickUp() {
		run("join Alice", "perm Alice paintball.build");
		// For place, Main starts with canBuild false, so allowed means the plug-in set it true;
		// for drop and pickup, refused means the plug-in cancelled the event.
		assertEquals("Alice place refused\nAlice drop refused\nAlice pickup refused\n", run("place Alice", "drop Alice", "pickup Alice"));
		run("Alice /build");
		assertEquals("Alice place allowed\nAlice drop allowed\nAlice pickup allowed\n", run("place Alice", "drop Alice", "pickup Alice"));
	}

	@Test
	public void hungerNeverChanges() {
		run("join Alice");
		// Main starts the event uncancelled, so refused means the plug-in cancelled the hunger
		// change.
		assertEquals("Alice hunger refused\n", run("hunger Alice"));
	}
}
