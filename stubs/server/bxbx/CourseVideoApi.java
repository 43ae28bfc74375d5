// Stand-in for the app's backend: the courseVideo (recorded videos) module.
package bxbx;

import static bxbx.Store.n;
import static bxbx.Store.obj;
import static bxbx.Store.s;
import static bxbx.StubServer.state;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

class CourseVideoApi {

    static void register(StubServer server) {
        Store store = server.store;

        server.on("courseVideo/getCourseVideoListByLimitApp", r -> {
            JsonObject reply = state("1");
            reply.add("videoList", rows(store, store.all("videos", v -> s(v, "catalogId").equals(r.p("catalogId"))), r.p("userId")));
            return reply;
        });

        // the video, its likes and its comments, newest first; isself marks the user's own
        server.on("courseVideo/getCourseVideoByIdApp", r -> {
            String id = r.p("videoId"), user = r.p("userId");
            JsonObject video = Store.pick(store.find("videos", "id", id), "nickname", "createtime", "buynum", "videopath");
            List<JsonObject> likes = likes(store, id);
            video.addProperty("dznum", String.valueOf(likes.size()));
            video.addProperty("isdz", likes.stream().anyMatch(e -> s(e, "userId").equals(user)) ? "1" : "0");
            JsonArray comments = new JsonArray();
            for (JsonObject c : Store.sorted(store.all("videoEvaluates", e -> s(e, "videoId").equals(id) && s(e, "type").equals("PJ")),
                    Comparator.comparingInt((JsonObject e) -> n(e, "id")).reversed())) {
                JsonObject author = store.user(s(c, "userId"));
                comments.add(obj("id", s(c, "id"), "headimg", s(author, "headImg"), "username", s(author, "surname") + s(author, "monicker"),
                        "createtime", s(c, "createtime"), "content", s(c, "content"), "isself", s(c, "userId").equals(user) ? "1" : "0"));
            }
            return obj("videoEntity", video, "videoEvaluateList", comments);
        });
    }

    /** Video rows as the lists show them; isbuy "0" only for a paid video the user has not bought. */
    static JsonArray rows(Store store, List<JsonObject> videos, String user) {
        JsonArray rows = new JsonArray();
        for (JsonObject v : videos) {
            JsonObject row = Store.pick(v, "id", "buymoney", "teacherid", "headimg", "nickname", "createtime", "synopsis", "buynum");
            row.addProperty("bookid", s(book(store, v), "id"));
            row.addProperty("isbuy", n(v, "buymoney") == 0 || store.find("buyLogs",
                    b -> s(b, "userId").equals(user) && s(b, "videoId").equals(s(v, "id"))) != null ? "1" : "0");
            rows.add(row);
        }
        return rows;
    }

    /** The book of the video's section. */
    static JsonObject book(Store store, JsonObject video) {
        return store.find("books", "id", s(store.find("catalogs", "id", s(video, "catalogId")), "bookId"));
    }

    static List<JsonObject> likes(Store store, String video) {
        return store.all("videoEvaluates", e -> s(e, "videoId").equals(video) && s(e, "type").equals("DZ"));
    }
}
