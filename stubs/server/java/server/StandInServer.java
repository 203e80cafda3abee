/*
 * A plain stand-in for the app's server, for tests and the start command only; the real server is
 * not rebuilt. It listens on this machine's loopback (OkHttp's MockWebServer), speaks the app's
 * WebSocket frames (a header line and a body line) and answers from an in-memory State. Beside it,
 * HTTP file upload and download under /file, and recharge pay pages under /pay/page.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class StandInServer {
    public final State state = new State(this);
    private final MockWebServer server = new MockWebServer();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Open sockets by the user id whose token they last sent. */
    private final Map<Integer, WebSocket> sockets = new ConcurrentHashMap<>();
    /** Every open socket, signed in or not (a status frame goes to all of them). */
    private final java.util.Set<WebSocket> connected = ConcurrentHashMap.newKeySet();
    /** Paths the stand-in takes and never answers, as a server that is too slow would. */
    public final java.util.Set<String> unanswered = ConcurrentHashMap.newKeySet();
    /** The latest release publishUpdate stored, or null. */
    volatile String updateUrl;

    public StandInServer start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/ws")) {
                    return new MockResponse().withWebSocketUpgrade(new Listener());
                }
                return http(request);
            }
        });
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        return this;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    public String wsUrl() {
        return "ws://" + server.getHostName() + ":" + server.getPort() + "/ws";
    }

    public String httpUrl() {
        return "http://" + server.getHostName() + ":" + server.getPort();
    }

    public String fileUrl() {
        return httpUrl() + "/file";
    }

    /** Stores an app release as a file and returns its address; /home hands out the latest one. */
    public String publishUpdate(byte[] apk) {
        String name = UUID.randomUUID() + "-update.apk";
        files.put(name, apk);
        return updateUrl = fileUrl() + "/f/" + name;
    }

    static String now() {
        return format(System.currentTimeMillis());
    }

    static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** Sends a push (signal 1) to a user's open socket; false when the user is not connected. */
    public boolean push(int userId, String signalGroup, JsonObject header, JsonObject body) {
        WebSocket socket = sockets.get(userId);
        if (socket == null) return false;
        JsonObject head = header == null ? new JsonObject() : header;
        head.addProperty("signal", "1");
        head.addProperty("signalGroup", signalGroup);
        head.addProperty("messageId", UUID.randomUUID().toString());
        head.addProperty("sendTime", now());
        return socket.send(head + "\n" + body);
    }

    /** Sends a push of the default signal group with signalType and signalData. */
    public boolean pushSignal(int userId, int signalType, JsonObject header, Object signalData) {
        return pushSignal(userId, "1", String.valueOf(signalType), header, signalData);
    }

    /** Sends a push of a signal group ("2" for room and game events) with signalType and signalData. */
    public boolean pushSignal(int userId, String signalGroup, String signalType, JsonObject header, Object signalData) {
        // The app reads signalType/signalData at the top for some pushes and under body for others.
        JsonObject event = new JsonObject();
        event.addProperty("signalType", signalType);
        event.add("signalData", State.GSON.toJsonTree(signalData));
        JsonObject body = event.deepCopy();
        body.addProperty("status", 200);
        body.add("body", event);
        return push(userId, signalGroup, header == null ? null : header.deepCopy(), body);
    }

    /** Sends a status frame (305 update, 440 maintenance) to every open socket. */
    public void broadcastStatus(int status, String message, JsonObject body) {
        JsonObject frame = new JsonObject();
        frame.addProperty("status", status);
        frame.addProperty("message", message);
        frame.add("body", body);
        JsonObject head = new JsonObject();
        head.addProperty("sendTime", now());
        for (WebSocket socket : connected) socket.send(head + "\n" + frame);
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            connected.add(webSocket);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            String[] lines = text.split("\n");
            JsonObject header = JsonParser.parseString(lines[0]).getAsJsonObject();
            JsonObject request = JsonParser.parseString(lines[lines.length - 1]).getAsJsonObject();
            String token = header.has("$accessToken") ? header.get("$accessToken").getAsString() : null;
            State.Account caller = state.byToken(token);
            if (caller != null) sockets.put(caller.userId, webSocket);
            String url = request.get("url").getAsString();
            if (unanswered.contains(url)) return;
            JsonObject body = request.has("body") && request.get("body").isJsonObject() ? request.getAsJsonObject("body") : new JsonObject();
            JsonObject response = state.handle(caller, url.startsWith("/") ? url : "/" + url, request.get("action").getAsString(), body, header);
            State.Account after = state.byToken(response.has("body") && response.get("body").isJsonObject()
                    && response.getAsJsonObject("body").has("accessToken") ? response.getAsJsonObject("body").get("accessToken").getAsString() : null);
            if (after != null) sockets.put(after.userId, webSocket);
            JsonObject head = new JsonObject();
            head.addProperty("handback", header.has("handback") ? header.get("handback").getAsString() : "");
            head.addProperty("signal", "0");
            head.addProperty("sendTime", now());
            webSocket.send(head + "\n" + response);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            sockets.values().remove(webSocket);
            connected.remove(webSocket);
            // The close frame echoes the client's code (RFC 6455 5.5.1): a client that closed on
            // purpose (1001) must not read the answer as a drop and reconnect.
            webSocket.close(code == 1005 ? 1000 : code, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            sockets.values().remove(webSocket);
            connected.remove(webSocket);
        }
    }

    /** GET /file/token gives an upload token; POST /file/upload/NAME stores; GET /file/f/NAME serves; GET /pay/page/TRADENO is a recharge's pay page. */
    private MockResponse http(RecordedRequest request) {
        String path = request.getPath();
        if (path.equals("/file/token")) {
            if (state.byToken(request.getHeader("x-access-token")) == null) return new MockResponse().setResponseCode(401);
            JsonObject json = new JsonObject();
            json.addProperty("status", 200);
            json.addProperty("uploadToken", state.uploadToken());
            return new MockResponse().setBody(json.toString());
        }
        if (path.startsWith("/file/upload/") && "POST".equals(request.getMethod())) {
            if (!state.isUploadToken(request.getHeader("x-upload-token"))) return new MockResponse().setResponseCode(401);
            String name = UUID.randomUUID() + "-" + path.substring("/file/upload/".length());
            files.put(name, filePart(request));
            JsonObject json = new JsonObject();
            com.google.gson.JsonArray paths = new com.google.gson.JsonArray();
            paths.add(fileUrl() + "/f/" + name);
            json.addProperty("status", 200);
            json.add("paths", paths);
            return new MockResponse().setBody(json.toString());
        }
        if (path.startsWith("/file/f/")) {
            byte[] data = files.get(path.substring("/file/f/".length()));
            return data == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(new Buffer().write(data));
        }
        if (path.startsWith("/pay/page/")) {
            String page = state.agents.payPage(path.substring("/pay/page/".length()));
            return page == null ? new MockResponse().setResponseCode(404) : new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(page);
        }
        return new MockResponse().setResponseCode(404);
    }

    /**
     * The address of a placeholder image the stand-in hands out under name (a preset avatar, a
     * rule picture): a small PNG of one colour, computed from the name, served like an upload.
     */
    public String placeholder(String name) {
        files.computeIfAbsent(name, n -> {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
            int colour = java.awt.Color.HSBtoRGB((n.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
            for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) image.setRGB(x, y, colour);
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return png.toByteArray();
        });
        return fileUrl() + "/f/" + name;
    }

    /** The content of a multipart request's first part, or the whole body when it is not multipart. */
    private static byte[] filePart(RecordedRequest request) {
        byte[] body = request.getBody().readByteArray();
        String type = request.getHeader("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return body;
        String text = new String(body, java.nio.charset.StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(at + "boundary=".length());
        int start = text.indexOf("\r\n\r\n", text.indexOf(boundary)) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        return java.util.Arrays.copyOfRange(body, start, end);
    }

    /** Runs the stand-in until killed: prints its addresses. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer().start();
        System.out.println(server.wsUrl() + " " + server.fileUrl());
        Thread.currentThread().join();
    }
}
