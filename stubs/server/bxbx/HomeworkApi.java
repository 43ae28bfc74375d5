// Stand-in for the app's backend: the homework module. A homework goes to a class's students as one copy each
// (userHomeworks: flowstate "2" once handed in), holding one exercise per bank question (state "null"
// unanswered, "1" right, "2" wrong) and the teachers' evaluations (workEvaluates).
package bxbx;

import static bxbx.Store.obj;
import static bxbx.Store.s;
import static bxbx.StubServer.state;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

class HomeworkApi {

    /** What an exercise copies from its bank question. */
    private static final String[] QUESTION = { "questionstem", "topictype", "filepath", "answer", "correct", "analysis", "ismultiple" };
    private static final String[] EXERCISE = { "id", "topictype", "ismultiple", "questionstem", "analysis", "correct", "remark",
            "designate", "state", "filepath", "answer" };
    private static final Comparator<JsonObject> NEWEST = Comparator.comparing((JsonObject o) -> Store.n(o, "id")).reversed();

    static void register(StubServer server) {
        Store store = server.store;

        server.on("homework/saveHomeworkApp", r -> {
            JsonObject team = store.find("teams", "groupid", r.p("teamId"));
            List<String> students = Arrays.asList(r.p("studentIds").split(","));
            List<String> bankIds = Arrays.asList(r.p("bankIds").split(","));
            List<JsonObject> questions = store.all("questions", q -> bankIds.contains(s(q, "id")));
            if (team == null || questions.isEmpty() || students.stream().anyMatch(id -> store.user(id) == null)) {
                return state("0");
            }
            JsonObject work = store.insert("homeworks", obj("teamid", s(team, "id"), "bookid", r.p("bookId"), "subject", r.p("subject"),
                    "workname", r.p("workName"), "createman", r.p("createMan"), "createtime", Store.now()));
            for (String student : students) {
                JsonObject copy = store.insert("userHomeworks", obj("workid", s(work, "id"), "userid", student, "flowstate", "0", "overtime", ""));
                for (JsonObject q : questions) {
                    JsonObject e = Store.pick(q, QUESTION);
                    e.addProperty("userHomeworkId", s(copy, "id"));
                    e.addProperty("designate", "");
                    e.addProperty("state", "null");
                    e.addProperty("remark", "");
                    store.insert("exercises", e);
                }
            }
            return state("1");
        });

        server.on("homework/findHomeworkByTeamIdApp", r -> {
            JsonObject team = store.find("teams", "groupid", r.p("teamId"));
            if (team == null) {
                return state("0");
            }
            JsonArray list = new JsonArray();
            for (JsonObject w : Store.sorted(store.all("homeworks", w -> s(w, "teamid").equals(s(team, "id"))), NEWEST)) {
                list.add(obj("id", s(w, "id"), "workName", s(w, "workname"), "createTime", s(w, "createtime")));
            }
            JsonObject reply = state("1");
            reply.add("homWorkList", list);
            return reply;
        });

        // Every student the homework went to, done or not.
        server.on("homework/findDoneCaseByWorkIdApp", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject copy : store.all("userHomeworks", u -> s(u, "workid").equals(r.p("workId")))) {
                JsonObject row = UserApi.shown(store.user(s(copy, "userid")));
                for (String f : new String[] { "userid", "workid", "flowstate", "overtime" }) {
                    row.addProperty(f, s(copy, f));
                }
                row.addProperty("teacherid", teacher(store, copy));
                list.add(row);
            }
            return obj("userList", list);
        });

        server.on("homework/findStudentWorkCatalogCaseApp", r -> {
            JsonObject copy = copy(store, r.p("workId"), r.p("userId"));
            if (copy == null) {
                return state("0");
            }
            JsonObject reply = state("1");
            reply.add("workCatalogList", exercises(store, copy, false));
            reply.add("evaluate", Store.pick(copy, "id", "workid", "flowstate", "userid"));
            reply.add("workEvaluateList", evaluations(store, copy));
            return reply;
        });

        server.on("homework/studentFindWorkCatalogApp", r -> {
            JsonObject copy = copy(store, r.p("workId"), r.p("userId"));
            if (copy == null) {
                return state("0");
            }
            JsonObject reply = state("1");
            reply.add("exerciseLogList", exercises(store, copy, "1".equals(r.p("isMistake"))));
            reply.add("workEvaluateList", evaluations(store, copy));
            return reply;
        });

        // isMistake "1": only homework handed in with a wrong answer; subject narrows it.
        server.on("homework/studentFindHomeworkListApp", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject copy : copies(store, r.p("userId"), "1".equals(r.p("isMistake")))) {
                JsonObject w = store.find("homeworks", "id", s(copy, "workid"));
                if (r.p("subject").isEmpty() || r.p("subject").equals(s(w, "subject"))) {
                    list.add(obj("id", s(w, "id"), "workname", s(w, "workname"), "createtime", s(w, "createtime"),
                            "teacherid", teacher(store, copy), "flowstate", s(copy, "flowstate")));
                }
            }
            return obj("homWorkList", list);
        });

        server.on("homework/getErrorsSubjectListApp", r -> {
            List<JsonObject> works = new ArrayList<>();
            for (JsonObject copy : copies(store, r.p("userId"), true)) {
                works.add(store.find("homeworks", "id", s(copy, "workid")));
            }
            JsonObject reply = state("1");
            reply.add("subjectList", RecordedApi.distinct(works, "subject"));
            return reply;
        });

        // Right when the chosen options are the correct ones; no option chosen is unanswered.
        server.on("homework/studentSubmitAnswerApp", r -> {
            JsonObject e = store.find("exercises", "id", r.p("specificId"));
            if (e == null) {
                return state("0");
            }
            String designate = r.p("designate");
            e.addProperty("designate", designate);
            e.addProperty("state", designate.isEmpty() ? "null" : designate.equals(s(e, "correct")) ? "1" : "2");
            return state("1");
        });

        server.on("homework/studentDoneWorkApp", r -> {
            JsonObject copy = copy(store, r.p("workId"), r.p("userId"));
            if (copy == null) {
                return state("0");
            }
            copy.addProperty("flowstate", "2");
            copy.addProperty("overtime", Store.now());
            return state("1");
        });

        // With userHomeworkId an evaluation of the whole homework, with specificId a remark on one exercise.
        server.on("homework/teacherCommentsOnApp", r -> {
            if (r.p("teacherId").isEmpty() || r.p("remark").isEmpty()) {
                return state("0");
            }
            if (!r.p("userHomeworkId").isEmpty()) {
                if (store.find("userHomeworks", "id", r.p("userHomeworkId")) == null) {
                    return state("0");
                }
                store.insert("workEvaluates", obj("userHomeworkId", r.p("userHomeworkId"), "teacherid", r.p("teacherId"),
                        "remark", r.p("remark"), "createtime", Store.now()));
                return state("1");
            }
            JsonObject e = store.find("exercises", "id", r.p("specificId"));
            if (e == null) {
                return state("0");
            }
            e.addProperty("remark", r.p("remark"));
            return state("1");
        });

        server.on("homework/deleteWorkEvaluateById", r ->
                state(store.remove("workEvaluates", e -> s(e, "id").equals(r.p("workEvaluateId"))) ? "1" : "0"));
    }

    /** One student's copy of a homework. */
    private static JsonObject copy(Store store, String workId, String userId) {
        return store.find("userHomeworks", u -> s(u, "workid").equals(workId) && s(u, "userid").equals(userId));
    }

    /** A student's copies, newest first; mistakesOnly keeps those handed in with a wrong answer. */
    private static List<JsonObject> copies(Store store, String userId, boolean mistakesOnly) {
        return Store.sorted(store.all("userHomeworks", u -> s(u, "userid").equals(userId)
                && (!mistakesOnly || exercises(store, u, true).size() > 0)), NEWEST);
    }

    /** The copy's exercises; wrongOnly keeps the wrong answers of a handed-in copy (before that none shows). */
    private static JsonArray exercises(Store store, JsonObject copy, boolean wrongOnly) {
        JsonArray list = new JsonArray();
        for (JsonObject e : store.all("exercises", e -> s(e, "userHomeworkId").equals(s(copy, "id")))) {
            if (!wrongOnly || s(copy, "flowstate").equals("2") && s(e, "state").equals("2")) {
                list.add(Store.pick(e, EXERCISE));
            }
        }
        return list;
    }

    private static JsonArray evaluations(Store store, JsonObject copy) {
        JsonArray list = new JsonArray();
        for (JsonObject e : Store.sorted(store.all("workEvaluates", e -> s(e, "userHomeworkId").equals(s(copy, "id"))), NEWEST)) {
            JsonObject row = UserApi.shown(store.user(s(e, "teacherid")));
            for (String f : new String[] { "id", "teacherid", "createtime", "remark" }) {
                row.addProperty(f, s(e, f));
            }
            list.add(row);
        }
        return list;
    }

    /** The teacher of the copy's latest evaluation, "" while it has none. */
    private static String teacher(Store store, JsonObject copy) {
        JsonArray list = evaluations(store, copy);
        return list.size() == 0 ? "" : s(list.get(0).getAsJsonObject(), "teacherid");
    }
}
