// Stand-in for the app's backend (the real server can't be had): a small HTTP server that answers
// every path the app calls under /bxbx/, /service/ and /api/, keeps its data in memory, seeded from
// stubs/server/data.json, and serves uploaded files back under /bxbx/<path>.
package bxbx;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** One endpoint: computes the reply from the request and the store. */
    public interface Api {
        JsonElement handle(Request request) throws Exception;
    }

    public final Store store;
    private final Map<String, Api> routes = new HashMap<>();
    private HttpServer http;

    public StubServer(Store store) {
        this.store = store;
        UserApi.register(this);
        CourseApi.register(this);
        LinkWheatApi.register(this);
        SyllabusApi.register(this);
        BuyLogApi.register(this);
        FriendApi.register(this);
        TeamApi.register(this);
        MemberApi.register(this);
        DynamicApi.register(this);
        MessageApi.register(this);
        HomeworkApi.register(this);
        QuestionApi.register(this);
        RecordedApi.register(this);
        CatalogApi.register(this);
        CourseVideoApi.register(this);
        VideoEvaluatApi.register(this);
        QuizAnswerApi.register(this);
        ApproveApi.register(this);
        CodeApi.register(this);
        WalletApi.register(this);
    }

    public void on(String path, Api api) {
        routes.put(path, api);
    }

    /** Starts a server with fresh data from the data file; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(Store.load());
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        store.deleteUploads();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + server.url());
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String[] parts = path.split("/", 3);
            if (parts.length < 3 || !(parts[1].equals("bxbx") || parts[1].equals("service") || parts[1].equals("api"))) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            String rest = parts[2];
            if (rest.endsWith(".app")) {
                Api api = routes.get(rest.substring(0, rest.length() - 4));
                if (api == null) {
                    send(exchange, 404, "text/plain", ("no endpoint " + rest).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Request request = Request.read(exchange);
                JsonElement reply;
                synchronized (store) {
                    reply = api.handle(request);
                }
                send(exchange, 200, "application/json;charset=UTF-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else {
                File file = store.file(rest);
                if (file == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, Files.probeContentType(file.toPath()), Files.readAllBytes(file.toPath()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A reply {"state": state}. */
    public static JsonObject state(String state) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        return o;
    }

    /** A form or multipart request: its text fields and its uploaded files. */
    public static class Request {
        private final Map<String, String> fields = new HashMap<>();
        public final Map<String, List<Upload>> files = new HashMap<>();

        /** The field's value; null, "" and "null" all read as "". */
        public String p(String name) {
            String v = fields.get(name);
            return v == null || v.equals("null") ? "" : v;
        }

        public List<Upload> files(String name) {
            List<Upload> list = files.get(name);
            return list == null ? new ArrayList<Upload>() : list;
        }

        static Request read(HttpExchange exchange) throws IOException {
            Request r = new Request();
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                r.readMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                String query = exchange.getRequestURI().getRawQuery();
                r.readForm(query);
                r.readForm(new String(body, StandardCharsets.UTF_8));
            }
            return r;
        }

        private void readForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void readMultipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headStart = start + delimiter.length + 2;
                int next = indexOf(body, delimiter, headStart);
                if (next < 0) {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
                String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String name = attribute(head, "name");
                String filename = attribute(head, "filename");
                if (filename == null) {
                    fields.put(name, new String(data, StandardCharsets.UTF_8));
                } else if (data.length > 0) {
                    files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Upload(filename, data));
                }
                start = next;
            }
        }

        private static String attribute(String head, String name) {
            String key = " " + name + "=\"";
            int i = head.indexOf(key);
            if (i < 0) {
                key = ";" + name + "=\"";
                i = head.indexOf(key);
            }
            return i < 0 ? null : head.substring(i + key.length(), head.indexOf('"', i + key.length()));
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
    }

    /** An uploaded file part. */
    public static class Upload {
        public final String filename;
        public final byte[] data;

        Upload(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
