// Stand-in for the app's backend: the course (live rooms) module.
package bxbx;

import static bxbx.Store.n;
import static bxbx.Store.obj;
import static bxbx.Store.s;
import static bxbx.StubServer.state;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

class CourseApi {

    private static final String[] FIELDS = {"courseName", "startDate", "endDate", "grade", "subject", "versions",
            "manNum", "money", "password", "description"};

    static void register(StubServer server) {
        Store store = server.store;

        server.on("course/getLivePageInfoApp", r -> {
            String user = r.p("userId");
            List<JsonObject> rooms = store.all("courses", c -> r.p("userType").equals("teacher")
                    ? s(c, "foundmanid").equals(user)
                    : (r.p("grade").isEmpty() || Arrays.asList(s(c, "grade").split(",")).contains(r.p("grade")))
                    && (r.p("subject").isEmpty() || s(c, "subject").equals(r.p("subject")))
                    && (r.p("versions").isEmpty() || s(c, "versions").equals(r.p("versions"))));
            if (r.p("order").equals("subNum")) {
                rooms.sort(Comparator.comparingInt((JsonObject c) -> subscribers(store, c)).reversed());
            } else if (r.p("order").equals("openPlayTime")) {
                rooms.sort(Comparator.comparing((JsonObject c) -> s(c, "startdate")).reversed());
            }
            return obj("courseList", rows(store, rooms, user),
                    "subCourseList", rows(store, store.all("courses", c -> subscribed(store, user, c)), user),
                    "subjectList", names(store, "subjects", "subject"), "gradeList", names(store, "grades", "gradename"),
                    "versionsList", names(store, "versions", "versions"));
        });

        server.on("course/getSearchCourseInfoApp", r -> {
            String text = r.p("searchContent");
            if (text.isEmpty()) {
                return state("0");
            }
            JsonObject reply = state("1");
            reply.add("courseList", rows(store, store.all("courses",
                    c -> s(c, "coursenum").equals(text) || s(c, "coursename").contains(text)), r.p("userId")));
            return reply;
        });

        // 1 enter, 2 ask to pay, 3 balance too low, 4 not on air
        server.on("course/findCourseLiveApp", r -> {
            JsonObject room = store.find("courses", "id", r.p("courseId"));
            JsonObject user = store.user(r.p("userId"));
            if (room == null || user == null) {
                return state("0");
            }
            if (s(room, "state").equals("0")) {
                return state("4");
            }
            int price = r.p("money").isEmpty() ? n(room, "money") : Integer.parseInt(r.p("money"));
            if (free(store, room, r.p("userId"), r.p("syllabusId"), price)) {
                return state("1");
            }
            return state(n(user, "money") < price ? "3" : "2");
        });

        // pays for the lesson on air when it is due, then counts the viewer in
        server.on("course/enterIntoCourseLiveApp", r -> {
            JsonObject room = store.find("courses", "id", r.p("courseId"));
            JsonObject user = store.user(r.p("userId"));
            if (room == null || user == null) {
                return state("0");
            }
            if (s(room, "state").equals("0")) {
                return state("2");
            }
            int price = r.p("money").isEmpty() ? 0 : Integer.parseInt(r.p("money"));
            if (!free(store, room, r.p("userId"), r.p("syllabusId"), price)) {
                if (!BuyLogApi.pay(store, user, s(room, "foundmanid"), price)) {
                    return state("0");
                }
                BuyLogApi.log(store, r.p("userId"), r.p("syllabusId"), price);
            }
            room.addProperty("usercount", String.valueOf(n(room, "usercount") + 1));
            return state("1");
        });

        server.on("course/exitCourseLiveApp", r -> {
            JsonObject room = store.find("courses", "id", r.p("courseId"));
            if (room == null) {
                return state("0");
            }
            room.addProperty("usercount", String.valueOf(Math.max(0, n(room, "usercount") - 1)));
            return state("1");
        });

        server.on("course/isSubscibeCourseLiveApp", r -> {
            String user = r.p("userId"), course = r.p("courseId");
            if (store.user(user) == null || store.find("courses", "id", course) == null) {
                return state("0");
            }
            if (!store.remove("subscriptions", o -> s(o, "userId").equals(user) && s(o, "courseId").equals(course))) {
                store.table("subscriptions").add(obj("userId", user, "courseId", course));
            }
            return state("1");
        });

        // create (no or unknown id): state 1 with the new ids; edit: state 2
        server.on("course/changeCourseApp", r -> {
            JsonObject founder = store.user(r.p("foundManId"));
            for (String f : FIELDS) {
                if (!f.equals("password") && r.p(f).isEmpty()) {
                    return state("0");
                }
            }
            if (founder == null || !r.p("manNum").matches("\\d+") || !r.p("money").matches("\\d+")) {
                return state("0");
            }
            JsonObject room = store.find("courses", "id", r.p("id"));
            boolean create = room == null;
            if (create) {
                int num = 1000;
                for (JsonObject c : store.all("courses", c -> true)) {
                    num = Math.max(num, n(c, "coursenum"));
                }
                room = store.insert("courses", obj("coursenum", num + 1, "foundmanid", r.p("foundManId"), "state", "0",
                        "syllabusid", "", "usercount", "0", "rtmpurl", "rtmp://live/" + (num + 1)));
                room.addProperty("roomid", "room" + s(room, "id"));
            }
            for (String f : FIELDS) {
                room.addProperty(f.toLowerCase(), r.p(f));
            }
            if (!create) {
                return state("2");
            }
            return obj("state", "1", "courseId", s(room, "id"), "roomId", s(room, "roomid"));
        });

        server.on("course/deleteCourseApp", r -> {
            String id = r.p("courseId");
            if (id.isEmpty()) {
                return state("0");
            }
            if (!store.remove("courses", c -> s(c, "id").equals(id))) {
                return state("2");
            }
            store.remove("syllabuses", l -> s(l, "courseid").equals(id));
            store.remove("subscriptions", o -> s(o, "courseId").equals(id));
            return state("1");
        });

        // "open" puts the lesson on air; any other operation takes the room off air, and isFinishSub "1" ends the lesson
        server.on("course/switchCourseLiveApp", r -> {
            JsonObject room = store.find("courses", "id", r.p("courseId"));
            JsonObject lesson = store.find("syllabuses", "id", r.p("syllabusId"));
            if (room == null || lesson == null || !s(lesson, "courseid").equals(s(room, "id"))) {
                return state("0");
            }
            boolean open = r.p("operation").equals("open");
            room.addProperty("state", open ? "1" : "0");
            room.addProperty("syllabusid", open ? s(lesson, "id") : "");
            lesson.addProperty("state", open ? "1" : r.p("isFinishSub").equals("1") ? "2" : "0");
            return open ? rtc(obj("state", "1"), room, s(store.user(s(room, "foundmanid")), "loginName")) : state("1");
        });
    }

    /** The RTC credentials of a room's conference (the streaming service is not rebuilt: names only). */
    static JsonObject rtc(JsonObject reply, JsonObject room, String userId) {
        reply.addProperty("userId", userId);
        reply.addProperty("roomToken", "token-" + s(room, "roomid"));
        reply.addProperty("roomName", s(room, "coursename"));
        return reply;
    }

    /** No payment is due: free, the founder, or the lesson is bought. */
    private static boolean free(Store store, JsonObject room, String user, String lesson, int price) {
        return price <= 0 || s(room, "foundmanid").equals(user) || BuyLogApi.bought(store, user, lesson);
    }

    private static int subscribers(Store store, JsonObject room) {
        return store.all("subscriptions", o -> s(o, "courseId").equals(s(room, "id"))).size();
    }

    private static boolean subscribed(Store store, String user, JsonObject room) {
        return store.find("subscriptions", o -> s(o, "userId").equals(user) && s(o, "courseId").equals(s(room, "id"))) != null;
    }

    /** The rooms as the lists show them, with their founder and this user's subscription. */
    private static JsonArray rows(Store store, List<JsonObject> rooms, String user) {
        JsonArray list = new JsonArray();
        for (JsonObject room : rooms) {
            JsonObject row = room.deepCopy();
            JsonObject founder = store.user(s(room, "foundmanid"));
            row.addProperty("foundmanname", s(founder, "surname") + s(founder, "monicker"));
            row.addProperty("foundmanimg", s(founder, "headImg"));
            row.addProperty("loginname", s(founder, "loginName"));
            row.addProperty("issubscibe", subscribed(store, user, room) ? "1" : "0");
            list.add(row);
        }
        return list;
    }

    private static JsonArray names(Store store, String table, String key) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.table(table)) {
            list.add(obj(key, e.getAsString()));
        }
        return list;
    }
}
