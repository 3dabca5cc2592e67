// Stand-in for the app's server (no game logic): serves the JSON files under dataDir as
// dataDir/<last path segment>/<query value>.json, falling back to default.json.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class GameServer {
    /**
     * Served path -> the query parameter that picks the file.
     */
    private static final Map<String, String> KEYS = new HashMap<>();

    static {
        KEYS.put("/toutiao/api/cat_game_ref_config", "ref");
        KEYS.put("/yuedu/get_redis_cfg", "name");
        KEYS.put("/yuedu/api/app_cats_game/user_cats_info", "u");
    }

    private final HttpServer http;

    private GameServer(HttpServer http) {
        this.http = http;
    }

    /**
     * Binds 127.0.0.1:port (0 = any free port) and starts serving.
     */
    public static GameServer start(int port, final File dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", ex -> {
            File file = find(dataDir, ex);
            if (file == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file.toPath());
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
            ex.close();
        });
        http.start();
        return new GameServer(http);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private static File find(File dataDir, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String key = KEYS.get(path);
        if (key == null) return null;
        File dir = new File(dataDir, path.substring(path.lastIndexOf('/') + 1));
        String value = "";
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(key + "=")) {
                value = URLDecoder.decode(pair.substring(key.length() + 1), "UTF-8");
                break;
            }
        }
        // 只取本目录下的文件，不存在时退回 default.json
        File file = new File(dir, value + ".json");
        if (value.isEmpty() || !dir.equals(file.getParentFile()) || !file.isFile()) {
            file = new File(dir, "default.json");
        }
        return file.isFile() ? file : null;
    }
}
