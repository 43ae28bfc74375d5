// Stand-in for the app's backend: the syllabus (lessons of a room) module.
package bxbx;

import static bxbx.Store.n;
import static bxbx.Store.obj;
import static bxbx.Store.s;
import static bxbx.StubServer.state;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Comparator;

class SyllabusApi {

    static void register(StubServer server) {
        Store store = server.store;

        server.on("syllabus/getSyllabusListApp", r -> {
            String user = r.p("userId");
            if (store.find("courses", "id", r.p("courseId")) == null) {
                return obj("state", "0", "list", new JsonArray());
            }
            JsonArray list = new JsonArray();
            for (JsonObject lesson : Store.sorted(store.all("syllabuses", l -> s(l, "courseid").equals(r.p("courseId"))),
                    Comparator.comparingInt((JsonObject l) -> n(l, "numerical")))) {
                JsonObject row = lesson.deepCopy();
                row.addProperty("isbuy", BuyLogApi.bought(store, user, s(lesson, "id")) ? "1" : "0");
                row.addProperty("buynum", String.valueOf(store.all("buyLogs", b -> s(b, "syllabusId").equals(s(lesson, "id"))).size()));
                list.add(row);
            }
            return obj("state", "1", "list", list);
        });

        // syllabusListJson: one lesson object (or an array of them) with camelCase keys
        server.on("syllabus/batchAddSyllabusApp", r -> {
            JsonArray lessons = lessons(r.p("syllabusListJson"));
            if (store.find("courses", "id", r.p("courseId")) == null || lessons == null) {
                return state("0");
            }
            for (JsonElement e : lessons) {
                JsonObject lesson = store.insert("syllabuses", obj("courseid", r.p("courseId"), "state", "0"));
                copy(e.getAsJsonObject(), lesson);
            }
            return state("1");
        });

        // the lesson id is inside syllabusListJson; the form's id is not used
        server.on("syllabus/updateSyllabusApp", r -> {
            JsonArray lessons = lessons(r.p("syllabusListJson"));
            JsonObject changes = lessons == null ? null : lessons.get(0).getAsJsonObject();
            JsonObject lesson = changes == null ? null : store.find("syllabuses", "id", s(changes, "id"));
            if (lesson == null) {
                return state("0");
            }
            copy(changes, lesson);
            return state("1");
        });

        server.on("syllabus/deleteSyllabusApp", r -> state(store.remove("syllabuses", l -> s(l, "id").equals(r.p("id"))) ? "1" : "0"));
    }

    /** The lessons of the request, or null when one lacks a number, name or time. */
    private static JsonArray lessons(String json) {
        if (json.isEmpty()) {
            return null;
        }
        JsonElement e = JsonParser.parseString(json);
        JsonArray list = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        if (e.isJsonObject()) {
            list.add(e);
        }
        for (JsonElement l : list) {
            for (String f : new String[] {"numerical", "syllabusName", "syllabusTime"}) {
                if (s(l.getAsJsonObject(), f).isEmpty()) {
                    return null;
                }
            }
        }
        return list.size() == 0 ? null : list;
    }

    private static void copy(JsonObject from, JsonObject lesson) {
        lesson.addProperty("numerical", s(from, "numerical"));
        lesson.addProperty("syllabusname", s(from, "syllabusName"));
        lesson.addProperty("syllabustime", s(from, "syllabusTime"));
    }
}
