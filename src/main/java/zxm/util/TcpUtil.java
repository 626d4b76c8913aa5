/*
 * Exercises TCP over the loopback interface by running both ends in one process. A listener is
 * opened on the given port, then a server thread accepts up to ten connections and logs what each
 * one sends. A client thread connects to localhost on the same port up to ten times and writes the
 * same bytes each time. The two threads share only the listener, which either thread may close. If
 * binding fails, the error is logged and neither thread starts.
 */
package zxm.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class TcpUtil {
    public static void testTcp(final byte[] sendBytes, final int targetPort) {
        // The listener is bound before either thread starts, so the client cannot connect
        // before it exists. Any failed connect ends the client loop through the break below.
        final ServerSocket listener;
        try {
            listener = new ServerSocket(targetPort);
        } catch (IOException e) {
            LogX.e(e);
            return;
        }
        // Each accepted connection gets a single read, so it logs at most the first 1024 bytes
        // that arrive.
        Thread serverThread = new Thread() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < 10; i++) {
                        Socket socket = listener.accept();
                        try {
                            InputStream inputStream = socket.getInputStream();

                            byte[] data = new byte[1024];
                            // read returns -1 when the peer closes before sending anything;
                            // Math.max turns that into 0, so the log shows an empty string instead
                            // of throwing.
                            int len = inputStream.read(data);
                            LogX.d(String.format("服务端(%s:%d)接收到来自%s:%d的字符串：%s",
                                    socket.getLocalAddress().getHostAddress(),
                                    socket.getLocalPort() & 0xffff,
                                    socket.getInetAddress().getHostAddress(),
                                    socket.getPort() & 0xffff,
                                    new String(data, 0, Math.max(len, 0))));
                        } finally {
                            // Closing in finally releases each accepted socket even when the read
                            // or the log call throws.
                            socket.close();
                        }
                    }
                } catch (Exception e) {
                    LogX.e(e);
                } finally {
                    // This runs after ten accepts or after any error, so the port is released in
                    // both cases. If the client has already closed the listener, accept throws,
                    // and control reaches here through the catch.
                    closeListener(listener);
                }
            }
        };
        serverThread.start();

        Thread clientThread = new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < 10; i++) {
                    try {
                        // Each iteration opens a new connection. The connect can complete before
                        // the server thread calls accept, because the listener queues pending
                        // connections.
                        Socket socket = new Socket("localhost", targetPort);
                        socket.getOutputStream().write(sendBytes);
                        LogX.d(String.format("客户端(%s:%d)发送给%s:%d字符串：%s",
                                socket.getLocalAddress().getHostAddress(),
                                socket.getLocalPort() & 0xffff,
                                socket.getInetAddress(),
                                socket.getPort() & 0xffff,
                                new String(sendBytes)));
                        socket.close();
                    } catch (Exception e) {
                        LogX.e(e);
                        // Closing the listener makes the server thread's blocked accept throw, so
                        // the server does not wait forever for connections the client will never
                        // make.
                        closeListener(listener);
                        break;
                    }
                }
            }
        };
        clientThread.start();
    }

    private static void closeListener(ServerSocket listener) {
        try {
            listener.close();
        } catch (IOException e) {
            LogX.e(e);
        }
    }
}
