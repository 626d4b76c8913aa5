package zxm.util;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class TcpUtil {
    /**
     * Runs a loopback test: a server thread listens on targetPort, and a client thread connects
     * ten times, sending sendBytes on each connection.
     */
    public static void testTcp(final byte[] sendBytes, final int targetPort) {
        Thread serverThread = new Thread() {
            @Override
            public void run() {
                try {
                    // The listener is opened on its own thread. The client may try to connect
                    // before it is bound, and any failed connect ends the client loop through the
                    // break below.
                    ServerSocket listener = new ServerSocket(targetPort);
                    while (true) {
                        Socket socket = listener.accept();
                        InputStream inputStream = socket.getInputStream();

                        byte[] data = new byte[1024];
                        // Only one read of at most 1024 bytes is logged per connection, so longer
                        // payloads show cut off.
                        int len = inputStream.read(data);
                        LogX.d(String.format("服务端(%s:%d)接收到来自%s:%d的字符串：%s",
                                socket.getLocalAddress().getHostAddress(),
                                socket.getLocalPort() & 0xffff,
                                socket.getInetAddress().getHostAddress(),
                                socket.getPort() & 0xffff,
                                new String(data, 0, len)));
                        socket.close();
                    }
                } catch (Exception e) {
                    LogX.e(e);
                }
            }
        };
        serverThread.start();

        Thread clientThread = new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < 10; i++) {
                    try {
                        Socket socket = new Socket("localhost", targetPort);
                        socket.getOutputStream().write(sendBytes);
                        socket.close();
                        LogX.d(String.format("客户端(%s:%d)发送给%s:%d字符串：%s",
                                socket.getLocalAddress().getHostAddress(),
                                socket.getLocalPort() & 0xffff,
                                socket.getInetAddress(),
                                socket.getPort() & 0xffff,
                                new String(sendBytes)));
                    } catch (Exception e) {
                        LogX.e(e);
                        // Stops after the first failure instead of retrying the remaining
                        // connections.
                        break;
                    }
                }
            }
        };
        clientThread.start();
    }
}
