/*
 * Two UDP peers that exchange datagrams and log them as text and hex. UdpClientA wraps a blocking
 * DatagramSocket: sending cuts a byte array into datagrams of at most 1024 bytes on a new thread,
 * and receiving loops on another thread until the socket is closed. UdpClientB runs a selector
 * loop on its own thread over a non-blocking DatagramChannel connected to one target. It switches
 * between reading a datagram and replying with that datagram's byte count. Its selector field is
 * shared between the worker thread and close.
 */
package zxm.util;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;

public class UdpUtil {
    /**
     * 与B联系，端口小于0时替换为0（任意端口）
     */
    public static class UdpClientA {
        private DatagramSocket mSocket;
        public int mLocalPort;

        /**
         * Port 0 lets the system choose a free port; mLocalPort records the port that was actually
         * bound.
         */
        public UdpClientA(int localPort) throws SocketException {
            if (localPort < 0) {
                localPort = 0;
            }
            mSocket = new DatagramSocket(localPort);
            mLocalPort = mSocket.getLocalPort();
        }

        /**
         * Closes the socket, which also ends the receive thread.
         */
        public void close() {
            mSocket.close();
        }

        public void send(final byte[] sendBytes, final String ip, final int port) {
            send(sendBytes, new InetSocketAddress(ip, port));
        }

        /**
         * Example: 2500 bytes go out as three datagrams of 1024, 1024 and 452 bytes. An empty
         * array sends nothing, because the loop condition is false from the start.
         */
        public void send(final byte[] sendBytes, final SocketAddress socketAddress) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        int curNum = 0;
                        int offset = 0;

                        // 每次最多发送1024字节的数据
                        int outNumber = sendBytes.length > 1024 ? 1024 : sendBytes.length;
                        DatagramPacket packet = new DatagramPacket(sendBytes, 0, outNumber);

                        packet.setSocketAddress(socketAddress);
                        while (offset < sendBytes.length) {
                            mSocket.send(packet);

                            int length = packet.getLength();
                            String str = new String(sendBytes, offset, length, "utf8");
                            LogX.d(String.format(
                                    "%s 第%d次发送了%d个字节，转换为字符串内容（长度%d）是：%s\n转换为十六进制字符串内容是：%s"// 不显示包的地址
                                    , mSocket, ++curNum, length, str.length(),
                                    str, ParseUtil.bytesToHexString(sendBytes, offset, offset + length)));

                            offset += length;
                            outNumber = sendBytes.length - offset;
                            outNumber = outNumber > 1024 ? 1024 : outNumber;// 足够大则发送字节数量为1024
                            // setData moves the packet's window to the next slice. Once offset
                            // reaches the array length, the loop exits before an empty slice is
                            // sent.
                            packet.setData(sendBytes, offset, outNumber);
                        }

                    } catch (Exception e) {
                        LogX.e(e);
                    }
                }
            };
            thread.start();
        }

        /**
         * Each datagram is read into a 2048-byte buffer, which is reused between receives. Bytes
         * beyond 2048 in a larger datagram are dropped by DatagramSocket.
         */
        public void receive() {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    byte[] data = new byte[2048];
                    DatagramPacket pak = new DatagramPacket(data, 0, data.length);
                    int curNum = 0;

                    try {
                        // When close() closes the socket, the blocked receive throws an
                        // IOException, which ends the loop through the catch.
                        while (mSocket != null && !mSocket.isClosed()) {
                            mSocket.receive(pak);

                            String str = new String(data, 0, pak.getLength(), "utf8");
                            LogX.d(String.format(
                                    "%s 第%d次接收到%d个字节，转换为字符串内容（长度%d）是：%s\n转换为十六进制字符串内容是：%s",// 不显示包的地址
                                    mSocket, ++curNum, pak.getLength(), str.length(),
                                    str, ParseUtil.bytesToHexString(data, 0, pak.getLength())));

                        }
                    } catch (IOException e) {
                        LogX.e(e);
                    }
                }
            };
            thread.start();
        }
    }

    public static class UdpClientB {
        public int mLocalPort;
        private Selector mSelector;

        /**
         * Closes the selector, which ends the work loop and releases the channel.
         */
        public void close() throws IOException {
            // Reading the field once means the null check and the close act on the same selector.
            Selector selector = mSelector;
            if (selector != null) {
                selector.close();
            }
        }

        /**
         * mLocalPort and mSelector are set on the worker thread, so until the bind completes,
         * mLocalPort reads 0 and close() does nothing.
         */
        public void work(final int localPort, final String targetHost, final int targetPort) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    DatagramChannel channel = null;
                    Selector selector = null;
                    try {
                        DatagramSocket socket;
                        byte[] bytes = new byte[0];// 初始为空
                        mSelector = selector = Selector.open();
                        channel = DatagramChannel.open();
                        socket = channel.socket(); // 返回DatagramSocket对象
                        socket.bind(new InetSocketAddress(localPort)); // 绑定到端口
                        mLocalPort = socket.getLocalPort();
                        channel.configureBlocking(false); // 将通道设置成非阻塞模式
                        // Registering for reads first means B sends nothing until a datagram
                        // arrives.
                        channel.register(mSelector, SelectionKey.OP_READ); // 通道注册到选择器
                        // Once connected, the channel accepts datagrams only from the target
                        // address, and write sends only to that address.
                        channel.connect(new InetSocketAddress(targetHost, targetPort));

                        while (true) {
                            // 当注册事件到达时，方法返回，而当事件未到达时，方法会被阻塞
                            mSelector.select();
                            // select also returns when another thread closes the selector, and
                            // this check then leaves the loop.
                            if (mSelector.isOpen()) {
                                Iterator<SelectionKey> iterator = mSelector.selectedKeys().iterator();
                                while (iterator.hasNext()) {
                                    SelectionKey key = iterator.next();
                                    if (key.isReadable()) {
                                        // bytes carries the last datagram read into the next
                                        // write, so the reply reports that datagram's size.
                                        bytes = read(key);
                                    } else if (key.isWritable()) {
                                        write(bytes, key);
                                    }
                                    // The key is removed from the selected set so it is not
                                    // handled again after the next select.
                                    iterator.remove();
                                }
                            } else {
                                break;
                            }
                        }
                    } catch (IOException | ClosedSelectorException e) {
                        // close() from another thread can close the selector between two calls.
                        LogX.e(e);
                    } finally {
                        try {
                            if (channel != null) {
                                channel.close();
                            }
                            if (selector != null) {
                                selector.close();
                            }
                        } catch (IOException e) {
                            LogX.e(e);
                        }
                    }
                }
            };
            thread.start();
        }

        /**
         * A 2048-byte buffer receives one datagram; flip then exposes exactly the bytes received.
         * Registering again with OP_WRITE replaces the key's interest set, so the next ready event
         * is a write.
         */
        private byte[] read(SelectionKey key) throws IOException {
            DatagramChannel channel = (DatagramChannel) key.channel();
            ByteBuffer buf = ByteBuffer.allocate(2048);

            channel.read(buf);
            buf.flip();
            byte[] bytes = new byte[buf.limit()];
            buf.get(bytes, 0, buf.limit());

            String receiveStr = new String(bytes);
            LogX.d(receiveStr);
            channel.register(mSelector, SelectionKey.OP_WRITE); // 通道注册到选择器
            return bytes;
        }

        /**
         * The reply is encoded as UTF-8 and written until the buffer is empty. Registering again
         * with OP_READ switches the channel back to waiting for the next datagram.
         */
        private void write(byte[] bytes, SelectionKey key) throws IOException {
            DatagramChannel channel = (DatagramChannel) key.channel();
            String sendStr = String.format("B收到了%d个字节，谢谢。", bytes.length);
            ByteBuffer msgBuf = ByteBuffer.wrap(sendStr.getBytes("UTF-8"));
            while (msgBuf.hasRemaining()) {
                channel.write(msgBuf);
            }
            LogX.d(sendStr);
            channel.register(mSelector, SelectionKey.OP_READ);
        }
    }

}
