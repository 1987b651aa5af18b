// Stand-in for the provider's server, which can't be had here: a small HTTP server on loopback that
// answers Splash's two requests from a data file keyed by package name (stubs/server/provider.json)
// and serves the promo icons from stubs/server/icons.
package provider;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ProviderServer {
    private final JSONObject data;
    private final HttpServer server;

    public ProviderServer(File dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/super_admin/app_responces/get_banner", exchange -> answer(exchange, true));
        server.createContext("/super_admin/app_responces/ads_for_admob", exchange -> answer(exchange, false));
        server.createContext("/icons/", exchange -> {
            File icon = new File("stubs/server/icons", new File(exchange.getRequestURI().getPath()).getName());
            send(exchange, icon.isFile() ? 200 : 404, icon.isFile() ? Files.readAllBytes(icon.toPath()) : new byte[0]);
        });
        server.start();
    }

    /** The base address that Splash.server_url is set to. */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, boolean banners) throws IOException {
        String packageName = null;
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2 && URLDecoder.decode(field[0], "UTF-8").equals("package_name")) {
                packageName = URLDecoder.decode(field[1], "UTF-8");
            }
        }
        JSONObject entry = packageName == null ? null : data.optJSONObject(packageName);
        JSONObject reply = new JSONObject();
        try {
            if (entry == null) {
                reply.put("status", 0);
            } else if (banners) {
                JSONArray apps = new JSONArray();
                JSONArray given = entry.getJSONArray("apps");
                for (int i = 0; i < given.length(); i++) {
                    JSONObject app = new JSONObject(given.getJSONObject(i).toString());
                    app.put("banner", url() + app.getString("banner"));
                    apps.put(app);
                }
                reply.put("status", 1).put("data", apps);
            } else {
                reply = new JSONObject(entry.getJSONObject("ads").toString()).put("status", 1);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
