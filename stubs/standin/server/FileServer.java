package standin.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the file server behind the offline models' downloads (FileDownloadHelper's
 * "/api/appCheckFiles", which the setting persist.sys.aic.file_server points at), which can't be
 * had. On 127.0.0.1 it serves the directory files/ beside words.txt: the query answers, for each
 * name asked that the directory holds, its url, MD5 and file version 1; a subdirectory is served as
 * a zip of its files. A download honours the byte range that the app's breakpoint downloader asks
 * for. The same query answers the cloud whitelist (addWhitelist). Plain JDK sockets, one request a
 * connection.
 */
public class FileServer {
    private static final ObjectMapper JSON = new ObjectMapper();

    private final ServerSocket mSocket;
    private final Path mDir;

    private FileServer(int port, Path dir) throws IOException {
        mSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        mDir = dir;
        Thread accept = new Thread(() -> {
            while (!mSocket.isClosed()) {
                try {
                    Socket socket = mSocket.accept();
                    Thread connection = new Thread(() -> serve(socket), "standin-files");
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "standin-files-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public static FileServer start(int port) throws IOException {
        Path words = Paths.get(System.getProperty("standin.words", "stubs/standin/server/words.txt"));
        return new FileServer(port, words.resolveSibling("files"));
    }

    /** The value of persist.sys.aic.file_server. */
    public String url() {
        return "http://127.0.0.1:" + mSocket.getLocalPort();
    }

    public void stop() {
        try {
            mSocket.close();
        } catch (IOException ignored) {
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
        return line.toString(StandardCharsets.UTF_8);
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            String[] request = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
            byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
            in.readFully(body);
            String type = "application/octet-stream";
            String range = null;
            byte[] reply = null;
            int code = 200;
            if (request[1].equals("/api/appCheckFiles")) {
                type = "application/json; charset=utf-8";
                reply = checkFiles(JSON.readTree(body)).getBytes(StandardCharsets.UTF_8);
            } else if (request[1].startsWith("/files/")) {
                reply = bytes(request[1].substring(7));
                String asked = headers.get("range");
                if (reply != null && asked != null && asked.startsWith("bytes=")) {
                    String[] ends = asked.substring(6).split("-", -1);
                    int from = Integer.parseInt(ends[0]);
                    int to = ends[1].isEmpty() ? reply.length - 1 : Math.min(reply.length - 1, Integer.parseInt(ends[1]));
                    range = "bytes " + from + "-" + to + "/" + reply.length;
                    reply = Arrays.copyOfRange(reply, from, to + 1);
                    code = 206;
                }
            }
            if (reply == null) {
                code = 404;
                reply = new byte[0];
            }
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 " + code + " OK\r\ncontent-type: " + type + "\r\ncontent-length: " + reply.length + "\r\n"
                    + (range == null ? "" : "accept-ranges: bytes\r\ncontent-range: " + range + "\r\n")
                    + "connection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            if (!"HEAD".equals(request[0])) {
                out.write(reply);
            }
            out.flush();
        } catch (IOException | RuntimeException ignored) {
            // the client went away or asked for nothing served here
        }
    }

    /** {"code":200,"data":[{"fileName","url","fileMD5","fileVersion"}...]} for the names that are here. */
    private String checkFiles(JsonNode query) throws IOException {
        ObjectNode res = JSON.createObjectNode().put("code", 200);
        res.putArray("data");
        for (JsonNode name : query.path("fileNames")) {
            byte[] file = bytes(name.asText());
            if (file != null) {
                res.withArray("data").addObject().put("fileName", name.asText()).put("url", url() + "/files/" + name.asText())
                        .put("fileMD5", md5(file)).put("fileVersion", 1);
            }
        }
        return addWhitelist(res, query).toString();
    }

    /**
     * Where the query asks for the cloud whitelist (PullCloudTacticProxy's WhitelistConfigInfo
     * names), its entry: versionDescribe maps each device of whitelist.txt beside words.txt to its
     * tag bits, as WhitelistTactic reads it.
     */
    static ObjectNode addWhitelist(ObjectNode res, JsonNode query) throws IOException {
        for (JsonNode name : query.path("fileNames")) {
            if (name.asText().startsWith("WhitelistConfigInfo")) {
                Path words = Paths.get(System.getProperty("standin.words", "stubs/standin/server/words.txt"));
                ObjectNode devices = JSON.createObjectNode();
                for (String line : Files.readAllLines(words.resolveSibling("whitelist.txt"))) {
                    String[] device = line.trim().split("\\s+");
                    if (device.length == 2 && !line.startsWith("#")) {
                        devices.put(device[0], Integer.parseInt(device[1]));
                    }
                }
                res.withArray("data").addObject().put("fileName", name.asText()).put("versionDescribe", devices.toString());
            }
        }
        return res;
    }

    /** A file's bytes, or a directory's files as a zip (fixed times, so its MD5 stays); null when absent. */
    private byte[] bytes(String name) throws IOException {
        Path path = mDir.resolve(name).normalize();
        if (!path.startsWith(mDir) || path.equals(mDir) || !Files.exists(path)) {
            return null;
        }
        if (!Files.isDirectory(path)) {
            return Files.readAllBytes(path);
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip); Stream<Path> files = Files.list(path).sorted()) {
            for (Path file : (Iterable<Path>) files::iterator) {
                ZipEntry entry = new ZipEntry(file.getFileName().toString());
                entry.setTime(0);
                out.putNextEntry(entry);
                out.write(Files.readAllBytes(file));
                out.closeEntry();
            }
        }
        return zip.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
