// Plain stand-in for the HTTP servers the app talks to: merchant server (/merchants/), chat HTTP
// (/ydjchat/), picture server (e.g. /hwimg/store/img) and web pages (/wx/). Written for this project's
// runs and tests; it computes nothing of the business: the replies are the run's input.
//
// Replies: a request to /merchants/user/login gets data/merchants/user/login.json, or a file named
// exactly as the path (data/wx/index.html). A variant such as login@phone=13800000000&password=123456.json
// (after '@' a query string, %-encoding allowed) is chosen when each of its pairs equals a request
// parameter (query string, form or multipart fields, UTF-8); the variant with most pairs wins, the plain
// file is the fallback; no reply gives 404. Tests set replies with the same naming at run time:
// reply("merchants/user/login@phone=138", json) or reply(path, params, json); a path may be a full URL
// (UrlConfig.LoginUrl); run-time replies win ties over files; a null json removes one.
// Uploaded files (multipart) are kept in memory and served back at the URL of the upload reply, which,
// unless a reply exists for the upload path, is {"success":true,"<field>artwork":url} per file field:
// the keys UploadChatUtil ("url" -> "urlartwork") and UrlConfig.UpdatePic's callers ("keyartwork") read.
// handle(path, fn) lets Java code (the chat socket server) answer a path. Every request is recorded.
// Start: java com.brivalio.stubs.HttpStandIn [port [dataDir]] (or -Dydj.stub.port, -Dydj.stub.data).
package com.brivalio.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class HttpStandIn {

    /** One request as the app sent it. */
    public static class Recorded {
        public final String method, path, body;
        public final Map<String, String> params, files; // files: field -> uploaded file name
        public int status;

        Recorded(String method, String path, Map<String, String> params, Map<String, String> files, String body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.files = files;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params + (files.isEmpty() ? "" : " files=" + files)
                    + (body == null ? "" : " body=" + body) + " -> " + status;
        }
    }

    private HttpServer server;
    private ExecutorService executor;
    private File dataDir;
    private final Map<String, Map<Map<String, String>, String>> replies = new LinkedHashMap<>();
    private final Map<String, Function<Map<String, String>, String>> handlers = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final List<Recorded> requests = new CopyOnWriteArrayList<>();
    private volatile Consumer<Recorded> onRequest;

    public HttpStandIn start(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "http-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/ */
    public String base() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void reply(String path, String json) {
        String[] p = norm(path).split("@", 2);
        reply(p[0], p.length > 1 ? parse(p[1]) : new LinkedHashMap<>(), json);
    }

    public synchronized void reply(String path, Map<String, String> params, String json) {
        Map<Map<String, String>, String> variants = replies.computeIfAbsent(norm(path), k -> new LinkedHashMap<>());
        if (json == null)
            variants.remove(params);
        else
            variants.put(new LinkedHashMap<>(params), json);
    }

    /** Lets Java code answer a path; a null answer gives 404; a null handler removes it. */
    public void handle(String path, Function<Map<String, String>, String> handler) {
        if (handler == null)
            handlers.remove(norm(path));
        else
            handlers.put(norm(path), handler);
    }

    public void onRequest(Consumer<Recorded> listener) {
        onRequest = listener;
    }

    public List<Recorded> requests() {
        return new ArrayList<>(requests);
    }

    /** The latest request whose path ends with pathSuffix, or null. */
    public Recorded last(String pathSuffix) {
        for (int i = requests.size() - 1; i >= 0; i--)
            if (requests.get(i).path.endsWith(pathSuffix))
                return requests.get(i);
        return null;
    }

    public void clear() {
        requests.clear();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>(), files = new LinkedHashMap<>(), urls = new LinkedHashMap<>();
        String body = null;
        if (ex.getRequestURI().getRawQuery() != null)
            params.putAll(parse(ex.getRequestURI().getRawQuery()));
        byte[] in = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            String all = new String(in, ISO_8859_1);
            for (String part : all.split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0)
                    continue;
                String head = new String(part.substring(0, h).getBytes(ISO_8859_1), UTF_8);
                byte[] data = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(ISO_8859_1);
                String name = find(head, "\\bname=\"([^\"]*)\""), file = find(head, "filename=\"([^\"]*)\"");
                if (file == null) {
                    params.put(name, new String(data, UTF_8));
                } else {
                    String url = "/upload/" + (uploads.size() + 1) + "_" + file.replaceAll("[^\\w.-]", "_");
                    uploads.put(url, data);
                    files.put(name, file);
                    urls.put(name, "http://" + ex.getRequestHeaders().getFirst("Host") + url);
                }
            }
        } else if (type.contains("urlencoded")) {
            params.putAll(parse(new String(in, UTF_8)));
        } else if (in.length > 0) {
            body = new String(in, UTF_8);
        }

        String key = norm(path), ctype = "application/json;charset=utf-8";
        Function<Map<String, String>, String> handler = handlers.get(key);
        File exact = dataDir == null ? null : new File(dataDir, key);
        byte[] out = uploads.get(path);
        if (out != null) {
            ctype = URLConnection.guessContentTypeFromName(path);
        } else if (handler != null) {
            String s = handler.apply(params);
            out = s == null ? null : s.getBytes(UTF_8);
        } else if ((out = pick(key, params)) == null) {
            if (exact != null && exact.isFile()) {
                out = Files.readAllBytes(exact.toPath());
                ctype = URLConnection.guessContentTypeFromName(exact.getName());
            } else if (!urls.isEmpty()) {
                StringBuilder sb = new StringBuilder("{\"success\":true");
                for (Map.Entry<String, String> e : urls.entrySet())
                    sb.append(",\"").append(e.getKey()).append("artwork\":\"").append(e.getValue()).append('"');
                out = sb.append('}').toString().getBytes(UTF_8);
            }
        }

        Recorded r = new Recorded(ex.getRequestMethod(), path, params, files, body);
        r.status = out == null ? 404 : 200;
        requests.add(r);
        Consumer<Recorded> l = onRequest;
        if (l != null)
            l.accept(r);
        ex.getResponseHeaders().set("Content-Type", ctype == null ? "application/octet-stream" : ctype);
        ex.sendResponseHeaders(r.status, out == null || out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (out != null)
                os.write(out);
        }
    }

    /** The matching variant with most pairs (run-time replies first), else null. */
    private byte[] pick(String key, Map<String, String> params) throws IOException {
        byte[] best = null;
        int score = -1;
        synchronized (this) {
            for (Map.Entry<Map<String, String>, String> v : replies.getOrDefault(key, new LinkedHashMap<>()).entrySet()) {
                if (matches(v.getKey(), params) && v.getKey().size() > score) {
                    score = v.getKey().size();
                    best = v.getValue().getBytes(UTF_8);
                }
            }
        }
        File f = dataDir == null ? null : new File(dataDir, key);
        File[] list = f == null || f.getParentFile() == null ? null : f.getParentFile().listFiles();
        for (File c : list == null ? new File[0] : list) {
            String n = c.getName();
            if (!n.endsWith(".json") || !(n.startsWith(f.getName() + "@") || n.equals(f.getName() + ".json")))
                continue;
            Map<String, String> want = n.contains("@")
                    ? parse(n.substring(f.getName().length() + 1, n.length() - 5)) : new LinkedHashMap<>();
            if (matches(want, params) && want.size() > score) {
                score = want.size();
                best = Files.readAllBytes(c.toPath());
            }
        }
        return best;
    }

    private static boolean matches(Map<String, String> want, Map<String, String> params) {
        for (Map.Entry<String, String> e : want.entrySet())
            if (!e.getValue().equals(params.get(e.getKey())))
                return false;
        return true;
    }

    private static String norm(String path) {
        return path.replaceFirst("^https?://[^/]+", "").replaceFirst("^/+", "");
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : query.split("&")) {
            if (kv.isEmpty())
                continue;
            String[] p = kv.split("=", 2);
            m.put(URLDecoder.decode(p[0], UTF_8), p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : "");
        }
        return m;
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("ydj.stub.port", "8081"));
        File data = new File(args.length > 1 ? args[1] : System.getProperty("ydj.stub.data", "stubs/server/data"));
        HttpStandIn s = new HttpStandIn().start(port, data);
        s.onRequest(System.out::println);
        String b = s.base();
        System.out.println("HTTP stand-in on " + b + " serving " + data.getAbsolutePath() + "\n  -Dydj.server=" + b
                + "merchants/ -Dydj.chatURL=" + b + "ydjchat/ -Dydj.server_picture=" + b + " -Dydj.WXPath=" + b + "wx/");
    }
}
