/*
 * Helpers shared by the WebViews tests. Since Main keeps its browsers in static fields that
 * outlive a single test, every test begins with start; the other helpers read a browser's shadow
 * and the log file. Script plays a game script: it connects to Main's UDP port and then reads
 * events one at a time until the one it waits for.
 */
package WebViews;

import com.arizona.game.GTASA;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import renderer.ShadowRendererWebView;

// Starts the game as Android does, with none of an earlier test's browsers, and plays a game script on the UDP port.
class Game {
    static final Path MEDIA = Path.of("/storage/emulated/0/Android/media/com.arizona.game/pelveto");

    static GTASA start() {
        Main.webViews.clear();
        Main.browserQueue.clear();
        Main.toggleButton = null;
        return Robolectric.buildActivity(GTASA.class).setup().get();
    }

    static ShadowRendererWebView page(int id) {
        return Shadow.extract(Main.getBrowser(id));
    }

    static String log() throws Exception {
        return Files.readString(MEDIA.resolve("logs/webviews.log"));
    }

    static class Script implements AutoCloseable {
        /**
         * Port 0 lets the system choose a free loopback port.
         */
        final DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        final List<JSONObject> seen = new ArrayList<>();
        int fromPort;

        // A script sends to the port first; its own log line coming back tells it is heard.
        Script() throws Exception {
            // This first datagram makes the server take this socket as its client; its content is
            // never read.
            socket.send(new DatagramPacket(new byte[] {1}, 1, InetAddress.getLoopbackAddress(), Main.getUDPPort()));
            socket.setSoTimeout(100);
            // addLog is repeated because an event sent before the receiving thread records the
            // client is dropped; 50 tries of 100 ms wait about 5 seconds in all.
            for (int i = 0; i < 50; i++) {
                Main.addLog("connect");
                try {
                    receive();
                    break;
                } catch (SocketTimeoutException e) {
                    // not heard yet
                }
            }
            // Once connected, an event that never comes fails the test with a timeout after 3
            // seconds.
            socket.setSoTimeout(3000);
        }

        JSONObject receive() throws Exception {
            // 65536 bytes hold any UDP payload, so no event is cut short.
            DatagramPacket packet = new DatagramPacket(new byte[65536], 65536);
            socket.receive(packet);
            // Keeps the server's sending port, so tests can check events come from the current UDP
            // port.
            fromPort = packet.getPort();
            return new JSONObject(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
        }

        // The next event of this type (and data, unless null); the ones passed over are kept in seen.
        JSONObject next(String type, String data) throws Exception {
            // seen keeps only the events skipped by this call.
            seen.clear();
            while (true) {
                JSONObject event = receive();
                if (event.getString("type").equals(type) && (data == null || data.equals(event.optString("data")))) {
                    return event;
                }
                seen.add(event);
            }
        }

        @Override
        public void close() {
            socket.close();
        }
    }
}
