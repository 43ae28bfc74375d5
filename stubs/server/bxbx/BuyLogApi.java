// Stand-in for the app's backend: the buyLog (purchases) module.
package bxbx;

import static bxbx.Store.n;
import static bxbx.Store.obj;
import static bxbx.Store.s;
import static bxbx.StubServer.state;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class BuyLogApi {

    static void register(StubServer server) {
        Store store = server.store;

        // lessons: the price is per lesson; a video (bookId given): the video's price; 1 bought, 2 balance too low
        server.on("buyLog/saveBuyLogApp", r -> {
            JsonObject user = store.user(r.p("userId"));
            if (!r.p("bookId").isEmpty()) {
                JsonObject video = store.find("videos", "id", r.p("syllabusIds"));
                if (!pay(store, user, s(video, "teacherid"), n(video, "buymoney"))) {
                    return state("2");
                }
                store.insert("buyLogs", obj("userId", r.p("userId"), "videoId", s(video, "id"), "money", s(video, "buymoney"), "createtime", Store.now()));
                video.addProperty("buynum", String.valueOf(n(video, "buynum") + 1));
                return state("1");
            }
            List<JsonObject> lessons = new ArrayList<>();
            for (String id : r.p("syllabusIds").split(",")) {
                JsonObject lesson = store.find("syllabuses", "id", id);
                if (lesson == null) {
                    return state("0");
                }
                lessons.add(lesson);
            }
            if (user == null || !r.p("money").matches("\\d+")) {
                return state("0");
            }
            int price = Integer.parseInt(r.p("money"));
            if (!pay(store, user, r.p("foundManId"), price * lessons.size())) {
                return state("2");
            }
            for (JsonObject lesson : lessons) {
                log(store, r.p("userId"), s(lesson, "id"), price);
            }
            return state("1");
        });

        // the user's lesson purchases, newest first, with the lesson's state and its room
        server.on("buyLog/findUserBuyLogApp", r -> {
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (JsonObject log : Store.sorted(store.all("buyLogs", b -> s(b, "userId").equals(r.p("userId"))),
                    (a, b) -> s(b, "createtime").compareTo(s(a, "createtime")))) {
                JsonObject lesson = store.find("syllabuses", "id", s(log, "syllabusId"));
                if (lesson == null) {
                    continue;
                }
                JsonObject room = store.find("courses", "id", s(lesson, "courseid"));
                list.add(obj("id", s(log, "id"), "syllabusname", s(lesson, "syllabusname"), "createtime", s(log, "createtime"),
                        "state", s(lesson, "state"), "coursestate", s(room, "state"), "rtmpurl", s(room, "rtmpurl"),
                        "roomid", s(room, "roomid"), "courseid", s(room, "id"), "foundmanid", s(room, "foundmanid"),
                        "loginname", s(store.user(s(room, "foundmanid")), "loginName"), "coursename", s(room, "coursename"),
                        "usercount", s(room, "usercount")));
            }
            return obj("state", "1", "buyList", list);
        });

        server.on("buyLog/deleteBuyLogApp", r -> state(store.remove("buyLogs", b -> s(b, "id").equals(r.p("id"))) ? "1" : "0"));
    }

    /** Moves the price from the buyer's balance to the seller's; false when the balance is too low. */
    static boolean pay(Store store, JsonObject buyer, String sellerId, int price) {
        if (n(buyer, "money") < price) {
            return false;
        }
        buyer.addProperty("money", String.valueOf(n(buyer, "money") - price));
        JsonObject seller = store.user(sellerId);
        if (seller != null) {
            seller.addProperty("money", String.valueOf(n(seller, "money") + price));
        }
        return true;
    }

    static void log(Store store, String userId, String syllabusId, int price) {
        store.insert("buyLogs", obj("userId", userId, "syllabusId", syllabusId, "money", price, "createtime", Store.now()));
    }

    static boolean bought(Store store, String userId, String syllabusId) {
        return store.find("buyLogs", o -> s(o, "userId").equals(userId) && s(o, "syllabusId").equals(syllabusId)) != null;
    }
}
