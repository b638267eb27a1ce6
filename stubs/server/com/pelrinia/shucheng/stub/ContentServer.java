/*
 * Stand-in for the app's content server and for the operator's order (billing) service, neither of
 * which can be had here. It serves the paths of config/UrlConstants on 127.0.0.1 and computes every
 * answer from a plain JSON data file (stubs/server/data.json). The order service always answers
 * unpaid ({"isorder":"0"}). While the system property shucheng.stub.down is set, it answers every
 * request with 503, as a server that is down.
 * Run alone: java ... com.pelrinia.shucheng.stub.ContentServer PORT DATA_FILE
 */
package com.pelrinia.shucheng.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

public class ContentServer {

    private final JSONObject data;

    private ContentServer(File dataFile) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
    }

    public static HttpServer start(int port, File dataFile) throws IOException {
        final ContentServer content = new ContentServer(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                content.handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    /**
     * Starts the stand-in once per JVM, with the shipped data, on the port of the shucheng.server
     * setting that UrlConstants reads; for the tests and the start command.
     */
    public static void startForApp() throws IOException {
        if (System.getProperty("shucheng.stub.started") == null) {
            start(URI.create(System.getProperty("shucheng.server")).getPort(), new File("stubs/server/data.json"));
            System.setProperty("shucheng.stub.started", "true");
        }
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("content server on http://127.0.0.1:" + args[0]);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (System.getProperty("shucheng.stub.down") != null) {
            send(exchange, 503, "text/plain", "down".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        Object answer;
        switch (path) {
            case "/Novel/GetNovel":
                answer = page(novels(Integer.parseInt(params.get("Type")), base), params);
                break;
            case "/Category/GetNovel":
                answer = params.containsKey("pageindex")
                        ? page(novels(Integer.parseInt(params.get("cid")), base), params)
                        : novels(Integer.parseInt(params.get("cid")), base);
                break;
            case "/home/GetAdv":
                JSONArray ads = new JSONArray();
                for (Object ad : data.getJSONArray("ads")) {
                    JSONObject copy = copy((JSONObject) ad);
                    copy.put("ImgUrl", base + copy.getString("ImgUrl"));
                    ads.add(copy);
                }
                answer = ads;
                break;
            case "/Category/GetCategories":
                answer = data.getJSONArray("categories");
                break;
            case "/Category/GetTypeNovel":
                JSONArray groups = new JSONArray();
                for (Object c : data.getJSONArray("categories")) {
                    JSONObject category = (JSONObject) c;
                    if (category.getString("Gender").equals(params.get("gender"))) {
                        JSONObject group = copy(category);
                        group.put("Novels", novels(category.getIntValue("Id"), base));
                        groups.add(group);
                    }
                }
                answer = groups;
                break;
            case "/Novel/GetNovelInfo":
                answer = novel(params.get("novelId"), base);
                break;
            case "/Novel/GetChapter":
                answer = chapters(params.get("novelId"));
                break;
            case "/Novel/GetNovelContent":
                answer = null;
                JSONArray chapters = chapters(params.get("novelId"));
                for (Object c : chapters == null ? new JSONArray() : chapters) {
                    if (((JSONObject) c).getString("Id").equals(params.get("chapterId"))) {
                        answer = ((JSONObject) c).getString("Text");
                    }
                }
                break;
            case "/Order/isorder.aspx":
                answer = JSON.parseObject("{\"isorder\":\"0\"}");
                break;
            default:
                if (path.startsWith("/img/") && path.endsWith(".png")) {
                    send(exchange, 200, "image/png", image(path));
                    return;
                }
                answer = null;
        }
        if (answer == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            String body = answer instanceof String ? (String) answer : JSON.toJSONString(answer);
            send(exchange, 200, answer instanceof String ? "text/plain; charset=utf-8"
                    : "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The novels of category cid (all for -1), without their chapters, images as full URLs. */
    private JSONArray novels(int cid, String base) {
        JSONArray result = new JSONArray();
        for (Object n : data.getJSONArray("novels")) {
            JSONObject novel = (JSONObject) n;
            if (cid == -1 || novel.getIntValue("ClassId") == cid) {
                result.add(summary(novel, base));
            }
        }
        return result;
    }

    private JSONObject novel(String id, String base) {
        JSONObject novel = find(id);
        return novel == null ? null : summary(novel, base);
    }

    private JSONArray chapters(String novelId) {
        JSONObject novel = find(novelId);
        return novel == null ? null : novel.getJSONArray("Chapters");
    }

    /** The data file's novel with that id, chapters and all; null when there is none. */
    private JSONObject find(String id) {
        for (Object n : data.getJSONArray("novels")) {
            if (((JSONObject) n).getString("Id").equals(id)) {
                return (JSONObject) n;
            }
        }
        return null;
    }

    private static JSONObject summary(JSONObject novel, String base) {
        JSONObject copy = copy(novel);
        copy.remove("Chapters");
        copy.put("Image", base + novel.getString("Image"));
        return copy;
    }

    private static JSONObject copy(JSONObject object) {
        return new JSONObject(new HashMap<>(object));
    }

    /** The 1-based page pageindex of size pagesize; empty past the end. */
    private static JSONArray page(JSONArray all, Map<String, String> params) {
        int size = Integer.parseInt(params.get("pagesize"));
        int from = (Integer.parseInt(params.get("pageindex")) - 1) * size;
        JSONArray result = new JSONArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, all.size()); i++) {
            result.add(all.get(i));
        }
        return result;
    }

    /** A placeholder PNG for /img/NAME-RRGGBB.png: one solid rectangle of that colour. */
    private static byte[] image(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
        Color color = new Color(Integer.parseInt(name.substring(name.lastIndexOf('-') + 1), 16));
        BufferedImage image = new BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
