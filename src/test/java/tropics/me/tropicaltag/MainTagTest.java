/*
 * Tests the TropicalTag plug-in end to end. start gives a Server a fresh TemporaryFolder as its
 * plugins folder and a UTF-8 buffer for output, loads the compiled plug-in from target/classes and
 * clears the enable line, and stop disables it after every test. Tests feed console lines through
 * run, which returns and clears the buffer. They then check the messages, the entity list and the
 * config.yml written under TropicalTag.
 */
package tropics.me.tropicaltag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs the plug-in as the stand-in server loads it, with console lines standing in for the players. */
public class MainTagTest {
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    @Before
    public void start() throws Exception {
        // Autoflush puts each println into the buffer at once, and the constructor also makes this
        // server the one that Bukkit reaches.
        server = new Server(new PrintStream(output, true, "UTF-8"), plugins.getRoot());
        server.load(new File("target/classes"));
        output.reset();
    }

    @After
    public void stop() {
        server.disable();
    }

    /**
     * config.yml is written while the plug-in is disabled, so the next onEnable sees it; start
     * builds a new Server, so players and entities start over.
     */
    private void restart(String config) throws Exception {
        stop();
        Files.write(configFile().toPath(), config.getBytes(StandardCharsets.UTF_8));
        start();
    }

    private File configFile() {
        return new File(plugins.getRoot(), "TropicalTag/config.yml");
    }

    private String config() throws Exception {
        return new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
    }

    /** Runs the lines and returns all that was printed since the last call. */
    private String run(String... lines) {
        for (String line : lines) {
            server.run(line);
        }
        String printed = new String(output.toByteArray(), StandardCharsets.UTF_8);
        output.reset();
        return printed;
    }

    private static void assertOnce(String printed, String text) {
        // Equal first and last index means exactly one occurrence, so a message sent twice fails;
        // the printed text becomes the failure message.
        assertTrue(printed, printed.contains(text) && printed.indexOf(text) == printed.lastIndexOf(text));
    }

    @Test
    public void enableSetsTimer12OnlyWhenUnset() throws Exception {
        // The folder is new, so this 12 was written by the plug-in's first enable.
        assertEquals("timer: 12\n", config());
        restart("timer: 30\n");
        assertEquals("timer: 30\n", config());
    }

    @Test
    public void hitTagsBothPlayersOnce() {
        // The second hit between the same two players must not send either message again.
        String printed = run("join alice", "join bob", "hit alice bob", "hit alice bob");
        assertOnce(printed, "[bob] §c(!) You are now in combat for 12 seconds.");
        assertOnce(printed, "[alice] §c(!) You are now in combat 12 seconds.");
    }

    @Test
    public void timerEndsExpiredTags() throws Exception {
        restart("timer: 0\n");
        run("join alice", "join bob", "hit alice bob");
        // With timer 0 each tag is over when made; the half-second sleep lets scheduled work send
        // both out-of-combat messages before bob asks.
        Thread.sleep(500);
        String printed = run("say bob /ctm timer");
        assertTrue(printed.contains("[bob] §a(!) You are out of combat!"));
        assertTrue(printed.contains("[alice] §a(!) You are out of combat!"));
        assertTrue(printed.contains("[bob] §aYour not in combat!"));
    }

    @Test
    public void ctmAloneSendsHelp() {
        assertTrue(run("join alice", "say alice /ctm").contains("§6Combat Master"));
    }

    @Test
    public void timerGivesSecondsLeft() {
        assertTrue(run("join alice", "say alice /ctm timer").contains("[alice] §aYour not in combat!"));
        // (?s) lets . cross lines, so the output must end with alice's seconds line; 1[12] allows
        // 11 in case a second passes after the hit.
        assertTrue(run("join bob", "hit bob alice", "say alice /ctm timer").matches("(?s).*\\[alice\\] 1[12] second\\(s\\)\\.\n"));
    }

    @Test
    public void bypassClearsTagAndStopsTagging() {
        String printed = run("join alice op", "join bob", "hit bob alice", "say alice /ctm bypass", "say alice /ctm timer");
        assertTrue(printed.contains("[alice] §a(!) combat bypass is now enabled!"));
        assertTrue(printed.contains("[alice] §aYour not in combat!"));
        // With bypass on, carol hitting alice must not tag carol either.
        printed = run("join carol", "hit carol alice", "say carol /ctm timer", "say alice /ctm bypass");
        assertTrue(printed.contains("[carol] §aYour not in combat!"));
        assertTrue(printed.contains("[alice] §c(!) combat bypass is now disabled!"));
    }

    @Test
    public void addcmdSavesBlockedCommands() throws Exception {
        run("join alice op", "say alice /ctm addcmd ban", "say alice /ctm addcmd kick");
        // Keys keep insertion order and lists are dumped in block style, so timer comes before
        // blockedcommands and each name is its own "- " line.
        assertEquals("timer: 12\nblockedcommands:\n- ban\n- kick\n", config());
    }

    @Test
    public void removecmdSavesBlockedCommands() throws Exception {
        run("join alice op", "say alice /ctm addcmd ban", "say alice /ctm removecmd ban");
        // snakeyaml writes an empty list as [] even in block style.
        assertEquals("timer: 12\nblockedcommands: []\n", config());
    }

    @Test
    public void settimeSetsTimerForNextHit() throws Exception {
        String printed = run("join alice op", "join bob", "say alice /ctm settime 5", "hit alice bob");
        assertEquals("timer: 5\n", config());
        assertTrue(printed.contains("[bob] §c(!) You are now in combat for 5 seconds."));
        assertTrue(run("say alice /ctm settime five").contains("§cSorry this is not a real number"));
        run("say alice /ctm settime 1");
        assertEquals("timer: 5\n", config());
    }

    @Test
    public void autokillSavesTrueOrFalse() throws Exception {
        run("join alice op", "say alice /ctm autokill TRUE");
        assertEquals("timer: 12\nautokill: true\n", config());
        assertTrue(run("say alice /ctm autokill maybe").contains("[alice] §aNeeds to be true or false"));
        run("say alice /ctm autokill false");
        assertEquals("timer: 12\nautokill: false\n", config());
    }

    @Test
    public void blockedCommandIsCancelledOnlyInCombat() {
        run("join alice op", "join bob", "join carol", "say alice /ctm addcmd ban", "hit alice bob");
        // The upper-case /BAN must still match the blocked ban, and the cancelled event keeps the
        // server from reporting an unknown command.
        String printed = run("say bob /BAN alice");
        assertTrue(printed.contains("[bob] §cSorry, you can't do this command in combat!"));
        assertFalse(printed.contains("Unknown command"));
        // Carol is not in combat, so her command reaches the server, which has no ban command and
        // prints Unknown command.
        printed = run("say carol /ban alice");
        assertFalse(printed.contains("Sorry"));
        assertTrue(printed.contains("Unknown command"));
    }

    @Test
    public void logoutInCombatLeavesFrozenZombieOrDies() {
        // Ids follow join and spawn order (alice 1, bob 2, carol 3), so bob's zombie is entity 4;
        // carol quit before any hit and got none.
        String printed = run("join alice op", "join bob", "join carol", "quit carol", "hit alice bob", "quit bob", "list");
        assertOnce(printed, "§c§nbob §chas logged out in combat!");
        assertTrue(printed.contains("entity 4 ZOMBIE §c§l*Offline*§c bob NoAI=true"));
        // Rejoining reuses carol's player and id 3, so a zombie from this quit would be entity 5;
        // with autokill on she dies instead and drops her three diamonds.
        printed = run("say alice /ctm autokill true", "join carol", "give carol DIAMOND 3", "hit alice carol", "quit carol", "list");
        assertTrue(printed.contains("carol died\ncarol dropped 3 DIAMOND"));
        assertFalse(printed.contains("entity 5"));
    }

    @Test
    public void zombieDeathDropsSavedItems() {
        // Two 64-diamond stacks fill two slots, and killing bob's zombie 3 must drop both in place
        // of the default rotten flesh.
        String printed = run("join alice", "join bob", "give bob DIAMOND 64", "give bob DIAMOND 64", "hit alice bob", "quit bob", "kill 3");
        assertTrue(printed.contains("entity 3 dropped 64 DIAMOND\nentity 3 dropped 64 DIAMOND\n"));
        assertFalse(printed.contains("ROTTEN_FLESH"));
    }

    @Test
    public void rejoinRemovesOnlyOwnZombie() {
        // Carol quits first, so her zombie is 4 and bob's is 5; carol's rejoin must remove only
        // hers.
        String printed = run("join alice", "join bob", "join carol", "hit alice bob", "hit alice carol", "quit carol", "quit bob", "join carol", "list");
        assertFalse(printed.contains("entity 4"));
        assertTrue(printed.contains("entity 5 ZOMBIE §c§l*Offline*§c bob"));
    }

    @Test
    public void ownerIsKilledOnceOnNextJoin() {
        // Zombie 3 dies while bob is away; his next join must tell him once, without dropping his
        // items again, and a second join says nothing.
        String printed = run("join alice", "join bob", "give bob DIAMOND 3", "hit alice bob", "quit bob", "kill 3", "join bob", "quit bob", "join bob");
        assertOnce(printed, "[bob] §cSorry you logged out in combat and died!");
        assertFalse(printed.contains("bob dropped"));
        assertFalse(run("list").contains("entity"));
    }

    @Test
    public void nonPlayerHitTagsOnlyPlayerTaker() {
        run("join alice", "join bob", "hit alice bob", "quit bob");
        // Entity 3 is bob's zombie: carol, hit by it, must be tagged, while dave, hitting it, must
        // not be.
        String printed = run("join carol", "hit 3 carol", "join dave", "hit dave 3", "say dave /ctm timer");
        assertTrue(printed.contains("[carol] §c(!) You are now in combat for 12 seconds."));
        assertTrue(printed.contains("[dave] §aYour not in combat!"));
    }

    @Test
    public void opOnlySubcommandsNeedOpAndTheirArgument() throws Exception {
        // Without op, both subcommands print nothing once the join line is removed, and the timer
        // stays at 12.
        assertEquals("", run("join bob", "say bob /ctm settime 5", "say bob /ctm addcmd ban").replaceAll("bob joined the game\n", ""));
        assertEquals("timer: 12\n", config());
        String printed = run("join alice op", "say alice /ctm addcmd", "say alice /ctm removecmd", "say alice /ctm settime");
        assertTrue(printed.contains("[alice] /ctm addcmd <cmdname> - example ban"));
        assertTrue(printed.contains("[alice] /ctm removecmd <cmdname> - example ban"));
        assertTrue(printed.contains("[alice] /ctm settime <time>"));
    }
}
