// Stand-in for the app's backend: its data, in memory, seeded from stubs/server/data.json.
package bxbx;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

public class Store {

    public static final String DATA_FILE = "stubs/server/data.json";

    private final JsonObject data;
    private final Path uploads;

    Store(JsonObject data) throws IOException {
        this.data = data;
        this.uploads = Files.createTempDirectory("bxbx-uploads");
    }

    static Store load() throws IOException {
        String text = new String(Files.readAllBytes(new File(DATA_FILE).toPath()), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseString(text).getAsJsonObject());
    }

    /** A table of records; made empty when the data file has none. */
    public JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    public List<JsonObject> all(String table, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (test.test(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    public JsonObject find(String table, Predicate<JsonObject> test) {
        List<JsonObject> list = all(table, test);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The record whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        return find(table, o -> value.equals(s(o, field)));
    }

    public boolean remove(String table, Predicate<JsonObject> test) {
        boolean removed = false;
        JsonArray array = table(table);
        for (int i = array.size() - 1; i >= 0; i--) {
            if (test.test(array.get(i).getAsJsonObject())) {
                array.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    /** Adds the record with the next free id and returns it. */
    public JsonObject insert(String table, JsonObject record) {
        int max = 0;
        for (JsonElement e : table(table)) {
            max = Math.max(max, Integer.parseInt(s(e.getAsJsonObject(), "id")));
        }
        record.addProperty("id", String.valueOf(max + 1));
        table(table).add(record);
        return record;
    }

    public JsonObject user(String id) {
        return find("users", "id", id);
    }

    /** The text of a field, "" when it is absent or null. */
    public static String s(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static int n(JsonObject o, String field) {
        String v = s(o, field);
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    /** Builds an object from name/value pairs; values are kept as strings unless they are JSON. */
    public static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) pairs[i], (JsonElement) v);
            } else {
                o.addProperty((String) pairs[i], v == null ? "" : String.valueOf(v));
            }
        }
        return o;
    }

    /** A copy of the record with only the named fields. */
    public static JsonObject pick(JsonObject o, String... fields) {
        JsonObject copy = new JsonObject();
        for (String f : fields) {
            copy.addProperty(f, s(o, f));
        }
        return copy;
    }

    public static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    public static <T> List<T> sorted(List<T> list, Comparator<T> order) {
        list.sort(order);
        return list;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** Stores an upload and returns its path relative to /bxbx/. */
    public String saveUpload(String dir, StubServer.Upload upload) throws IOException {
        String name = "upload/" + dir + "/" + System.nanoTime() + "_" + new File(upload.filename).getName();
        Path target = uploads.resolve(name);
        Files.createDirectories(target.getParent());
        Files.write(target, upload.data);
        return name;
    }

    /** The stored upload at this relative path, else the seeded file under stubs/server/files, or null. */
    File file(String path) {
        for (Path dir : new Path[] {uploads, new File("stubs/server/files").getAbsoluteFile().toPath()}) {
            File f = dir.resolve(path).normalize().toFile();
            if (f.toPath().startsWith(dir) && f.isFile()) {
                return f;
            }
        }
        return null;
    }

    void deleteUploads() {
        try {
            Files.walk(uploads).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            // the temp folder goes with the machine
        }
    }
}
