package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * Part of the stand-in server: a small HTTP/1.1 server on 127.0.0.1 with WebSocket upgrade
 * (RFC 6455 text, binary, ping and close frames), written on plain JDK sockets because the
 * served mock server needs JUnit on the main class path. One thread per connection.
 */
public final class MiniHttpServer {
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    public interface HttpHandler {
        Reply handle(String method, String path, byte[] body) throws IOException;
    }

    public interface WebSocketHandler {
        default void onOpen(WebSocket ws) {
        }

        void onText(WebSocket ws, String text);

        void onBinary(WebSocket ws, byte[] data);
    }

    public static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        public Reply(int code, String json) {
            this(code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private final ServerSocket mSocket;
    private final HttpHandler mHttp;
    private final Function<String, WebSocketHandler> mWebSockets;

    public MiniHttpServer(int port, HttpHandler http, Function<String, WebSocketHandler> webSockets) throws IOException {
        mSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        mHttp = http;
        mWebSockets = webSockets;
        Thread accept = new Thread(this::acceptLoop, "standin-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return mSocket.getLocalPort();
    }

    public void stop() {
        try {
            mSocket.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptLoop() {
        while (!mSocket.isClosed()) {
            try {
                Socket socket = mSocket.accept();
                Thread t = new Thread(() -> serve(socket), "standin-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String requestLine;
            while ((requestLine = readLine(in)) != null && !requestLine.isEmpty()) {
                String[] parts = requestLine.split(" ");
                Map<String, String> headers = new HashMap<>();
                String line;
                while ((line = readLine(in)) != null && !line.isEmpty()) {
                    int colon = line.indexOf(':');
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
                WebSocketHandler ws = "websocket".equalsIgnoreCase(headers.get("upgrade")) ? mWebSockets.apply(parts[1]) : null;
                if (ws != null) {
                    String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                            .digest((headers.get("sec-websocket-key") + WS_GUID).getBytes(StandardCharsets.US_ASCII)));
                    out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                            + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    WebSocket webSocket = new WebSocket(in, out);
                    ws.onOpen(webSocket);
                    webSocket.loop(ws);
                    return;
                }
                byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
                in.readFully(body);
                Reply reply = mHttp.handle(parts[0], parts[1], body);
                out.write(("HTTP/1.1 " + reply.code + " OK\r\nContent-Type: " + reply.type + "\r\n"
                        + "Content-Length: " + reply.body.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(reply.body);
                out.flush();
            }
        } catch (IOException | NoSuchAlgorithmException ignored) {
            // the client went away
        }
    }

    /** The parts of a multipart/form-data body by name (boundary read from its first line). */
    public static Map<String, byte[]> multipart(byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int lineEnd = text.indexOf("\r\n");
        if (lineEnd < 0) {
            return parts;
        }
        String boundary = text.substring(0, lineEnd);
        int at = 0;
        while ((at = text.indexOf(boundary, at)) >= 0) {
            int headersEnd = text.indexOf("\r\n\r\n", at);
            int next = text.indexOf("\r\n" + boundary, at + boundary.length());
            if (headersEnd < 0 || next < 0) {
                break;
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(text.substring(at, headersEnd));
            if (name.find()) {
                parts.put(name.group(1), java.util.Arrays.copyOfRange(body, headersEnd + 4, next));
            }
            at = next + 2;
        }
        return parts;
    }

    /** The server's end of one WebSocket connection. */
    public static final class WebSocket {
        private final DataInputStream mIn;
        private final OutputStream mOut;

        WebSocket(DataInputStream in, OutputStream out) {
            mIn = in;
            mOut = out;
        }

        public void sendText(String text) {
            send(0x1, text.getBytes(StandardCharsets.UTF_8));
        }

        public void sendBinary(byte[] data) {
            send(0x2, data);
        }

        private synchronized void send(int opcode, byte[] data) {
            try {
                mOut.write(0x80 | opcode);
                if (data.length < 126) {
                    mOut.write(data.length);
                } else if (data.length < 65536) {
                    mOut.write(126);
                    mOut.write(data.length >> 8);
                    mOut.write(data.length & 0xff);
                } else {
                    mOut.write(127);
                    for (int i = 7; i >= 0; i--) {
                        mOut.write((int) ((long) data.length >> (8 * i)) & 0xff);
                    }
                }
                mOut.write(data);
                mOut.flush();
            } catch (IOException ignored) {
                // the client went away; its reader ends the loop
            }
        }

        void loop(WebSocketHandler handler) throws IOException {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            int messageOpcode = 0;
            while (true) {
                int b0 = mIn.readUnsignedByte();
                int b1 = mIn.readUnsignedByte();
                long len = b1 & 0x7f;
                if (len == 126) {
                    len = mIn.readUnsignedShort();
                } else if (len == 127) {
                    len = mIn.readLong();
                }
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) {
                    mIn.readFully(mask);
                }
                byte[] data = new byte[(int) len];
                mIn.readFully(data);
                for (int i = 0; i < data.length; i++) {
                    data[i] ^= mask[i % 4];
                }
                int opcode = b0 & 0x0f;
                if (opcode == 0x8) {
                    send(0x8, data);
                    return;
                } else if (opcode == 0x9) {
                    send(0xA, data);
                    continue;
                } else if (opcode == 0xA) {
                    continue;
                }
                if (opcode != 0) {
                    messageOpcode = opcode;
                }
                message.write(data);
                if ((b0 & 0x80) != 0) {
                    byte[] whole = message.toByteArray();
                    message.reset();
                    if (messageOpcode == 0x1) {
                        handler.onText(this, new String(whole, StandardCharsets.UTF_8));
                    } else {
                        handler.onBinary(this, whole);
                    }
                }
            }
        }
    }
}
