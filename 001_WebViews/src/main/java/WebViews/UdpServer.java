/*
 * Runs a loopback UDP endpoint that sends browser events to a game script as JSON datagrams. A
 * receiving thread records the address of whoever sent last, and sendMessage sends each event
 * there, in order, from one background thread; nothing is sent until a script has sent a datagram.
 * startUdpServer can be called again to move to a new port, and both it and the sending task lock
 * the class, so a send never sees a half-swapped socket.
 */
package WebViews;

import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class UdpServer {
    /**
     * Volatile because sendMessage reads it on the caller's thread without the lock.
     */
    private static volatile DatagramSocket socket;
    private static Thread receiver;
    // The script that sent to the port last: it gets the events.
    private static volatile SocketAddress client;
    // Sends leave the caller's thread (mostly the UI thread, where network I/O is forbidden), in order.
    private static final ExecutorService sender = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "UdpServer-send");
        thread.setDaemon(true);
        return thread;
    });

    public static synchronized void startUdpServer() {
        try {
            if (socket != null) {
                socket.close();
                // the port is free once the receiving thread has left the closed socket
                receiver.join();
            }
            // Bound to the loopback address, so datagrams from other hosts never arrive.
            DatagramSocket server = new DatagramSocket(Main.activityUDPPort, InetAddress.getLoopbackAddress());
            socket = server;
            receiver = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The buffer is reused for every packet, because only the sender's address is
                    // kept and the contents are never read.
                    byte[] buffer = new byte[1024];
                    // Tests the local server rather than the field, so an old thread ends after a
                    // restart even though socket then points at the new one.
                    while (!server.isClosed()) {
                        try {
                            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                            server.receive(packet);
                            client = packet.getSocketAddress();
                        } catch (IOException e) {
                            // the socket was closed by a restart
                        }
                    }
                }
            }, "UdpServer-receive");
            receiver.setDaemon(true);
            receiver.start();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void sendMessage(String type, String data, Integer id) {
        if (socket == null || client == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("type", type);
            // putOpt leaves out null values, so an event without data or id has no such key at
            // all.
            json.putOpt("data", data);
            json.putOpt("id", id);
            byte[] message = json.toString().getBytes(StandardCharsets.UTF_8);
            sender.execute(new Runnable() {
                @Override
                public void run() {
                    // holds off while a restart swaps the socket, then sends from the new one
                    synchronized (UdpServer.class) {
                        try {
                            socket.send(new DatagramPacket(message, message.length, client));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
