/*
 * Tests the start-up that the game's activity triggers: the log file is begun anew with a version
 * header, the UDP server answers scripts, a reset moves it to a new port, and Logger lines follow
 * a fixed layout.
 */
package WebViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartAndLogTest {
    @Test
    public void initStartsAFreshLogWithItsHeaderAndTheUdpServer() throws Exception {
        Files.createDirectories(Game.MEDIA.resolve("logs"));
        // A line left from an earlier run must be gone after the start, so the file is rewritten
        // rather than appended to.
        Files.writeString(Game.MEDIA.resolve("logs/webviews.log"), "a line of the last run\n");
        Game.start();
        String log = Game.log();
        assertFalse(log.contains("a line of the last run"));
        assertTrue(log.contains("] Version: 1.1 WebViews\n"));
        assertTrue(log.contains("] getVersion - public static java.lang.String WebViews.Main.getVersion()\n"));
        assertEquals("{\"code\": 1,\"name\": \"1.1 WebViews\"}", Main.getVersion());
        try (Game.Script script = new Game.Script()) {
            Main.addLog("hello");
            script.next("WV_LOG", "[FromScript] hello");
            assertEquals(Main.getUDPPort(), script.fromPort);
        }
    }

    @Test
    public void eventsReachTheScriptAsJsonAndFollowTheNewPort() throws Exception {
        Game.start();
        try (Game.Script script = new Game.Script()) {
            int oldPort = Main.getUDPPort();
            // The script connected to the old port still gets the next event, because the recorded
            // client address is kept across the restart.
            int port = Main.resetUDPPort();
            assertNotEquals(oldPort, port);
            assertEquals(port, Main.getUDPPort());
            Main.addLog("moved");
            JSONObject event = script.next("WV_LOG", "[FromScript] moved");
            // An event sent without an id has no id key.
            assertFalse(event.has("id"));
            assertEquals(port, script.fromPort);
        }
    }

    @Test
    public void logAppendsTimeKeyAndText() throws Exception {
        Game.start();
        Logger.log("first");
        Logger.log("second");
        String[] lines = Game.log().split("\n");
        String first = lines[lines.length - 2];
        String second = lines[lines.length - 1];
        // Each line is the time as [HH:MM:SS], a six-letter key in brackets, then the text.
        assertTrue(first, first.matches("\\[\\d\\d:\\d\\d:\\d\\d\\] \\[[a-z]{6}\\] first"));
        // Characters 11 to 18 are the bracketed key: in "[12:00:01] [abcdef] first" they are
        // "[abcdef]", and both lines must share it.
        assertEquals(first.substring(11, 19), second.substring(11, 19));
        assertTrue(second.endsWith("] second"));
    }
}
