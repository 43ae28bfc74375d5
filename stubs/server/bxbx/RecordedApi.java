// Stand-in for the app's backend: the recorded (books) module.
package bxbx;

import static bxbx.Store.obj;
import static bxbx.Store.s;
import static bxbx.StubServer.state;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

class RecordedApi {

    /** Book fields the filters name, as the app sends them. */
    private static final String[] FILTERS = { "grade", "subject", "versions", "volume" };

    static void register(StubServer server) {
        Store store = server.store;

        // the filter lists, the books that match the filters and one page of the videos of those books
        server.on("recorded/getRecordedPageByLimitApp", r -> {
            JsonArray books = new JsonArray();
            for (JsonObject b : store.all("books", b -> matches(b, r))) {
                books.add(Store.pick(b, "id", "bookimg", "bookname", "createtime", "buynum", "synopsis"));
            }
            List<JsonObject> videos = store.all("videos", v -> matches(CourseVideoApi.book(store, v), r));
            int size = Integer.parseInt(r.p("pageSize")), from = Math.min(videos.size(), (Integer.parseInt(r.p("pageNum")) - 1) * size);
            return obj("gradeList", store.table("grades"), "subjectList", store.table("subjects"), "versionsList", store.table("versions"),
                    "recordedList", books, "videoList", CourseVideoApi.rows(store, videos.subList(from, Math.min(videos.size(), from + size)), r.p("userId")));
        });

        // The grades, subjects and versions of the books that match the filters given ("" = any).
        server.on("recorded/getLimitListApp", r -> {
            List<JsonObject> books = store.all("books", b -> matches(b, r));
            return obj("gradeList", distinct(books, "grade"), "subjectList", distinct(books, "subject"),
                    "versionsList", distinct(books, "versions"));
        });

        server.on("recorded/getRecordedByLimitApp", r -> {
            JsonObject book = store.find("books", b -> matches(b, r));
            if (book == null) {
                return state("2");
            }
            JsonObject reply = state("1");
            reply.add("recorded", Store.pick(book, "id"));
            return reply;
        });
    }

    private static boolean matches(JsonObject book, StubServer.Request r) {
        for (String f : FILTERS) {
            if (!r.p(f).isEmpty() && !r.p(f).equals(s(book, f))) {
                return false;
            }
        }
        return true;
    }

    static JsonArray distinct(List<JsonObject> rows, String field) {
        JsonArray names = new JsonArray();
        for (JsonObject o : rows) {
            if (!names.contains(new JsonPrimitive(s(o, field)))) {
                names.add(s(o, field));
            }
        }
        return names;
    }
}
