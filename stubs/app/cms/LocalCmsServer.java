// Stand-in for the CMS host of the event feeds, which can't be had: a minimal HTTP/1.1 server on a
// free loopback port that serves the files under the app's assets folder "cms".
package app.cms;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;

public final class LocalCmsServer {
    private static final String TAG = "LocalCmsServer";
    private static LocalCmsServer instance;

    private final AssetManager assets;
    private final ServerSocket serverSocket;

    private LocalCmsServer(AssetManager assets) throws IOException {
        this.assets = assets;
        // Port 0 lets the system pick a free port; only the loopback interface listens.
        this.serverSocket = new ServerSocket(0, 16, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::acceptLoop, "local-cms");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Starts the server on first use and returns it. */
    public static synchronized LocalCmsServer start(Context context) throws IOException {
        if (instance == null) {
            instance = new LocalCmsServer(context.getApplicationContext().getAssets());
        }
        return instance;
    }

    /**
     * A URL on this machine (localhost or the loopback address) without a port is served here: it
     * is returned with this server's port. Any other URL is returned unchanged.
     */
    public static String resolve(Context context, String url) throws IOException, URISyntaxException {
        URI uri = new URI(url);
        String host = uri.getHost();
        // Only names that are this machine by themselves count, so no name lookup is made.
        boolean loopback = "localhost".equals(host) || (host != null && (host.startsWith("127.") || host.equals("[::1]")));
        if (!loopback || uri.getPort() != -1) {
            return url;
        }
        int port = start(context).getPort();
        return new URI(uri.getScheme(), uri.getUserInfo(), host, port, uri.getPath(), uri.getQuery(), uri.getFragment()).toString();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                handle(socket);
            } catch (IOException e) {
                Log.e(TAG, "request failed", e);
            }
        }
    }

    private void handle(Socket socket) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
        String requestLine = reader.readLine();
        if (requestLine == null) {
            return;
        }
        // Headers are read up to the blank line and ignored; requests carry no body here.
        String header;
        while ((header = reader.readLine()) != null && !header.isEmpty()) {
        }
        String[] parts = requestLine.split(" ");
        OutputStream out = socket.getOutputStream();
        if (parts.length < 2 || !(parts[0].equals("GET") || parts[0].equals("HEAD"))) {
            respond(out, 405, "Method Not Allowed", "text/plain", new byte[0], true);
            return;
        }
        boolean withBody = parts[0].equals("GET");
        String path = parts[1];
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        if (path.contains("..") || !path.startsWith("/")) {
            respond(out, 400, "Bad Request", "text/plain", new byte[0], withBody);
            return;
        }
        byte[] body;
        try (InputStream in = assets.open("cms" + path)) {
            body = readAll(in);
        } catch (IOException missing) {
            respond(out, 404, "Not Found", "text/plain", new byte[0], withBody);
            return;
        }
        respond(out, 200, "OK", contentType(path), body, withBody);
    }

    private static String contentType(String path) {
        if (path.endsWith(".json")) {
            return "application/json; charset=utf-8";
        }
        if (path.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int read;
        while ((read = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, read);
        }
        return buffer.toByteArray();
    }

    private static void respond(OutputStream out, int status, String reason, String type, byte[] body, boolean withBody) throws IOException {
        String head = "HTTP/1.1 " + status + " " + reason + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        if (withBody) {
            out.write(body);
        }
        out.flush();
    }
}
