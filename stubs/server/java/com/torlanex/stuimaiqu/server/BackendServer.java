// Stands in for the app's backend server (URLConstants.URL): an in-memory HTTP server seeded from
// /seed.json, with one handler per path the app posts to (registered by the *Api area classes).
package com.torlanex.stuimaiqu.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BackendServer {

    /** Path prefix of every app URL (URLConstants.URL ends with it). */
    public static final String PREFIX = "/torlanex";
    /** Image/file paths the app shows as URLConstants.URL + path start with this. */
    public static final String FILES = "/files/";
    /** How long a sent SMS code stays valid. */
    public static final long SMS_VALID_MILLIS = 5 * 60 * 1000;

    /** Answers one path (POST, or GET with a query); returns the reply (usually a JsonObject made with reply(...)). */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** One uploaded file of a multipart request, already saved; path is where GET serves it. */
    public static class Upload {
        public String field;
        public String fileName;
        public String contentType;
        public byte[] data;
        public String path;
    }

    /** One request: the form fields (last value wins), the uploaded files, and the server. */
    public static class Request {
        public final String path;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();
        public final BackendServer server;

        Request(String path, BackendServer server) {
            this.path = path;
            this.server = server;
        }

        /** The field's value, or null when it was not sent. */
        public String get(String name) {
            return fields.get(name);
        }

        /** The field's value, or def when it was not sent or is empty. */
        public String get(String name, String def) {
            String v = fields.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int getInt(String name, int def) {
            try {
                return Integer.parseInt(get(name, "").trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double getDouble(String name, double def) {
            try {
                return Double.parseDouble(get(name, "").trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public Upload file(String name) {
            return files.get(name);
        }

        public List<JsonObject> table(String name) {
            return server.table(name);
        }
    }

    private static BackendServer instance;

    public final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private final Map<String, String[]> smsCodes = new LinkedHashMap<>();
    private final Set<String> failing = new HashSet<>();
    private final Random random = new Random();
    private final File uploadDir;
    private HttpServer http;

    public BackendServer() throws IOException {
        uploadDir = Files.createTempDirectory("stuimaiqu-uploads").toFile();
        uploadDir.deleteOnExit();
        loadSeed();
        HomeApi.register(this);
        AccountApi.register(this);
        OrgApi.register(this);
        CourseApi.register(this);
        WorkApi.register(this);
        EnrollApi.register(this);
        WalletApi.register(this);
    }

    public static synchronized BackendServer startOnce() {
        if (instance == null) {
            try {
                BackendServer s = new BackendServer();
                s.start();
                instance = s;
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        return instance;
    }

    public static void main(String[] args) throws Exception {
        System.out.println(startOnce().url());
        Thread.currentThread().join();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    /** Registers the handler of one path after the "/torlanex" prefix, e.g. "/student/appLogin". */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** While on, every call to the path answers HTTP 500, as a server or network fault does. */
    public synchronized void failing(String path, boolean on) {
        if (on) {
            failing.add(path);
        } else {
            failing.remove(path);
        }
    }

    // ---- store ----

    /** The live list of a table (created empty when unknown); edit it to change what is served. */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(name, t);
        }
        return t;
    }

    /** First record of the table whose key holds value (compared as text), or null. */
    public JsonObject find(String table, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : table(table)) {
            if (value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    /** One more than the largest numeric value of key in the table, as text ("1" when empty). */
    public String nextId(String table, String key) {
        long max = 0;
        for (JsonObject o : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(o, key)));
            } catch (NumberFormatException e) {
                // not numeric: ignored
            }
        }
        return String.valueOf(max + 1);
    }

    // ---- helpers for the areas ----

    /** {"code": code}; add the keys the app reads to it. */
    public static JsonObject reply(String code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }

    public static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    /** The field as text, or null when absent or JSON null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The field as int (number or numeric text), 0 when absent or not numeric. */
    public static int intOf(JsonObject o, String key) {
        return (int) doubleOf(o, key);
    }

    /** The field as double (number or numeric text), 0 when absent or not numeric. */
    public static double doubleOf(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The current time in the pattern, e.g. "yyyy-MM-dd HH:mm:ss". */
    public static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** Orders by a text field (dates and times sort as text); a missing field counts as "". */
    public static Comparator<JsonObject> byText(final String key, final boolean descending) {
        return new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                String x = str(a, key);
                String y = str(b, key);
                int c = (x == null ? "" : x).compareTo(y == null ? "" : y);
                return descending ? -c : c;
            }
        };
    }

    /** Orders by a number field; a record without the field counts as missing. */
    public static Comparator<JsonObject> byNumber(final String key, final boolean descending, final double missing) {
        return new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                double x = a.has(key) ? doubleOf(a, key) : missing;
                double y = b.has(key) ? doubleOf(b, key) : missing;
                return descending ? Double.compare(y, x) : Double.compare(x, y);
            }
        };
    }

    /** Newest first by a time field, then the larger id (the later record) first. */
    public static Comparator<JsonObject> newest(final String key, final String idKey) {
        return new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = String.valueOf(str(b, key)).compareTo(String.valueOf(str(a, key)));
                return c != 0 ? c : Double.compare(doubleOf(b, idKey), doubleOf(a, idKey));
            }
        };
    }

    /** Great-circle distance in km between two points given in degrees. */
    public static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /**
     * One page of list as the app asks for it: pageFlag "0" means the whole list; otherwise
     * currPage counts from 0 and pageSize (default 10) rows make a page. The list view pages use
     * prefixed names (e.g. prefix "all" reads allPageFlag, allCurrPage, allPageSize).
     */
    public static List<JsonObject> page(List<JsonObject> list, Request r, String prefix) {
        String flag = r.get(prefix.isEmpty() ? "pageFlag" : prefix + "PageFlag");
        if ("0".equals(flag)) {
            return new ArrayList<>(list);
        }
        int currPage = Math.max(0, r.getInt(prefix.isEmpty() ? "currPage" : prefix + "CurrPage", 0));
        int pageSize = r.getInt(prefix.isEmpty() ? "pageSize" : prefix + "PageSize", 10);
        int from = Math.min(list.size(), currPage * pageSize);
        int to = Math.min(list.size(), from + Math.max(0, pageSize));
        return new ArrayList<>(list.subList(from, to));
    }

    public static List<JsonObject> page(List<JsonObject> list, Request r) {
        return page(list, r, "");
    }

    // ---- SMS codes ----

    /** "Sends" a new 6-digit code to phone: keeps it (valid SMS_VALID_MILLIS), prints it, returns it. */
    public synchronized String sendSms(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_VALID_MILLIS)});
        System.out.println("[backend stand-in] SMS to " + phone + ": " + code);
        return code;
    }

    /** The code last sent to phone while still valid, else null. */
    public synchronized String smsCode(String phone) {
        String[] c = smsCodes.get(phone);
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis()) {
            return null;
        }
        return c[0];
    }

    public boolean checkSms(String phone, String code) {
        String c = smsCode(phone);
        return c != null && c.equals(code);
    }

    // ---- HTTP ----

    private void loadSeed() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IOException("seed.json not on the classpath");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject seed = gson.fromJson(reader, JsonObject.class);
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                List<JsonObject> t = table(e.getKey());
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    t.add(row.getAsJsonObject());
                }
            }
        }
    }

    private void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.setExecutor(Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }
        }));
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (Exception e) {
                    e.printStackTrace();
                    send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    ex.close();
                }
            }
        });
        http.start();
    }

    private void serve(HttpExchange ex) throws Exception {
        String full = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        if (!full.startsWith(PREFIX)) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String path = full.substring(PREFIX.length());
        if (path.isEmpty() || path.equals("/")) {
            // the app reads the network time from the Date header of this address; held like every reply
            synchronized (this) {
                send(ex, 200, "text/plain", method.equals("HEAD") ? null : new byte[0]);
            }
            return;
        }
        if (path.startsWith(FILES) && (method.equals("GET") || method.equals("HEAD"))) {
            byte[] data = fileData(path);
            if (data == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, contentType(path), method.equals("HEAD") ? null : data);
            }
            return;
        }
        Handler h = handlers.get(path);
        synchronized (this) {
            if (failing.contains(path)) {
                send(ex, 500, "text/plain", new byte[0]);
                return;
            }
        }
        if (h == null || !(method.equals("POST") || method.equals("GET"))) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        Request r = new Request(path, this);
        // the video cloud API (LCUploader) sends its parameters in the query string
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseUrlEncoded(query, r);
        }
        parseBody(ex, r);
        Object result;
        synchronized (this) {
            result = h.handle(r);
        }
        String json = result instanceof String ? (String) result : gson.toJson(result);
        send(ex, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (body == null) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
        }
    }

    private synchronized byte[] fileData(String path) throws IOException {
        Upload u = uploads.get(path);
        if (u != null) {
            return u.data;
        }
        if (path.contains("..")) {
            return null;
        }
        InputStream in = BackendServer.class.getResourceAsStream(path);
        if (in == null) {
            return null;
        }
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (p.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        if (p.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    private void parseBody(HttpExchange ex, Request r) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, boundary(type), r);
        } else {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), r);
        }
    }

    private static void parseUrlEncoded(String s, Request r) throws IOException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            r.fields.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static String boundary(String type) {
        for (String part : type.split(";")) {
            String p = part.trim();
            if (p.startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                return b.startsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        throw new IllegalArgumentException("multipart without boundary");
    }

    private void parseMultipart(byte[] body, String boundary, Request r) throws IOException {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the next delimiter
            byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            if (fileName == null) {
                r.fields.put(name, new String(data, StandardCharsets.UTF_8));
            } else {
                Upload u = new Upload();
                u.field = name;
                u.fileName = fileName;
                u.data = data;
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        u.contentType = line.substring("content-type:".length()).trim();
                    }
                }
                saveUpload(u);
                r.files.put(name, u);
            }
            pos = next;
        }
    }

    private synchronized void saveUpload(Upload u) throws IOException {
        String safe = new File(u.fileName).getName().replaceAll("[^A-Za-z0-9._-]", "_");
        String name = (uploads.size() + 1) + "_" + (safe.isEmpty() ? "file" : safe);
        File f = new File(uploadDir, name);
        Files.write(f.toPath(), u.data);
        f.deleteOnExit();
        u.path = FILES + "upload/" + name;
        uploads.put(u.path, u);
    }

    private static String headerParam(String head, String param) {
        String key = " " + param + "=\"";
        int i = head.indexOf(key);
        if (i < 0) {
            key = ";" + param + "=\"";
            i = head.indexOf(key);
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length();
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
