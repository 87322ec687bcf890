/*
 * Serves on the loopback address at a port the system picks, handling each exchange on a cached
 * thread pool, so several requests can run at once and served is a synchronized list. images lists
 * every file again on each call, numbers photos by their place in that sorted list counting from
 * 1, and names file URLs whose variation segment file ignores, mapping the last two segments back
 * to root/<category>/<name>.
 */
package apistub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the wallpaper API server, which can't be reached here: an HTTP server on this
 * machine that answers GET images with a page of the image files under its folder (one subfolder
 * per category id) and serves each file's bytes at the URLs that page names.
 */
public final class ApiStubServer {

    private final File root;

    private final HttpServer server;

    /**
     * The paths of the files served so far, in order.
     */
    public final List<String> served = Collections.synchronizedList(new ArrayList<>());

    public ApiStubServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/images", this::images);
        server.createContext("/files/", this::file);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /**
     * The base URL for the app's "api.base.url" setting.
     */
    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    // GET images?limit=&offset=(from 1)&category_id=, the other parameters accepted and unused.
    private void images(HttpExchange exchange) throws IOException {
        long start = System.nanoTime();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        int limit = Integer.parseInt(query.getOrDefault("limit", "60"));
        int offset = Integer.parseInt(query.getOrDefault("offset", "1"));
        String categoryId = query.get("category_id");

        // Every image, sorted by category and name; a photo's id is its place in this list.
        List<File> all = new ArrayList<>();
        File[] categories = root.listFiles(File::isDirectory);
        Arrays.sort(categories, (a, b) -> Integer.compare(Integer.parseInt(a.getName()), Integer.parseInt(b.getName())));
        for (File category : categories) {
            File[] files = category.listFiles(File::isFile);
            Arrays.sort(files);
            all.addAll(Arrays.asList(files));
        }
        List<Integer> matching = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            if (categoryId == null || categoryId.equals(all.get(i).getParentFile().getName())) {
                matching.add(i);
            }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = Math.max(offset - 1, 0); i < Math.min(offset - 1 + limit, matching.size()); i++) {
            items.add(photo(matching.get(i) + 1, all.get(matching.get(i))));
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("count", matching.size());
        page.put("response_time", String.valueOf((System.nanoTime() - start) / 1e9));
        page.put("items", items);
        send(exchange, "application/json", new Gson().toJson(page).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> photo(int id, File file) throws IOException {
        String category = file.getParentFile().getName();
        Map<String, Object> variations = new LinkedHashMap<>();
        BufferedImage image = ImageIO.read(file);
        for (String name : new String[]{"preview_small", "adapted"}) {
            Map<String, Object> resolution = new LinkedHashMap<>();
            resolution.put("width", image != null ? image.getWidth() : 0);
            resolution.put("height", image != null ? image.getHeight() : 0);
            Map<String, Object> variation = new LinkedHashMap<>();
            variation.put("url", url() + "files/" + name + "/" + category + "/" + file.getName());
            variation.put("size", file.length());
            variation.put("resolution", resolution);
            variations.put(name, variation);
        }
        Map<String, Object> photo = new LinkedHashMap<>();
        photo.put("id", id);
        photo.put("category_id", Integer.parseInt(category));
        photo.put("downloads", 0);
        photo.put("rating", 0);
        photo.put("tags", Collections.singletonList(category));
        photo.put("author", "stub");
        photo.put("content_type", URLConnection.guessContentTypeFromName(file.getName()));
        photo.put("license", "stub");
        photo.put("source_link", url() + "files/adapted/" + category + "/" + file.getName());
        photo.put("uploaded_at", Instant.ofEpochMilli(file.lastModified()).toString());
        photo.put("variations", variations);
        return photo;
    }

    // GET files/<variation>/<category>/<name>: every variation is the file itself.
    private void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        served.add(path);
        String[] parts = path.split("/");
        File file = parts.length == 5 ? new File(new File(root, parts[3]), parts[4]) : null;
        if (file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, URLConnection.guessContentTypeFromName(file.getName()), Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
