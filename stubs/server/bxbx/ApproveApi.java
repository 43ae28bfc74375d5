// Stand-in for the app's backend: the approve (experts) module. Experts are the users with an approverlabel
// (their tags joined with ","); "follows" holds who follows whom; "approves" the certification requests.
package bxbx;

import static bxbx.Store.n;
import static bxbx.Store.obj;
import static bxbx.Store.s;
import static bxbx.StubServer.state;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

class ApproveApi {

    static void register(StubServer server) {
        Store store = server.store;

        server.on("approve/findGeniusListPageApp", r -> {
            String user = r.p("userId");
            List<JsonObject> tags = new ArrayList<>();
            for (JsonObject code : store.all("codes", c -> s(c, "type").equals("牛人认证标签"))) {
                tags.add(Store.pick(code, "parameter", "value"));
            }
            return obj("attentionList", experts(store, user, e -> follows(store, user, s(e, "id"))),
                    "recommendList", experts(store, user, e -> !follows(store, user, s(e, "id"))),
                    "tagList", Store.array(tags));
        });

        server.on("approve/findGeniusListByLimitApp", r -> {
            JsonObject reply = state("1");
            reply.add("geniusList", experts(store, r.p("userId"), e -> (r.p("label").isEmpty()
                    || Arrays.asList(s(e, "approverlabel").split(",")).contains(r.p("label")))
                    && (s(e, "surname") + s(e, "monicker")).contains(r.p("search"))));
            return reply;
        });

        server.on("approve/getMoreGeniusListPageApp", r -> {
            String user = r.p("userId"), type = r.p("pageType");
            if (!type.equals("0") && !type.equals("1")) {
                return state("0");
            }
            JsonObject reply = state("1");
            reply.add("geniusList", experts(store, user, e -> follows(store, user, s(e, "id")) == type.equals("0")));
            return reply;
        });

        server.on("approve/attentionOrCancelApp", r -> {
            String user = r.p("userId"), expert = r.p("attentionId");
            if (store.user(user) == null || store.user(expert) == null || user.equals(expert)) {
                return state("0");
            }
            if (!store.remove("follows", f -> s(f, "userId").equals(user) && s(f, "expertId").equals(expert))) {
                store.table("follows").add(obj("userId", user, "expertId", expert));
            }
            return state("1");
        });

        server.on("approve/getGeniusByIdApp", r -> {
            String user = r.p("userId");
            JsonObject genius = store.user(r.p("geniusId"));
            if (genius == null) {
                return state("0");
            }
            List<JsonObject> answers = store.all("answers", a -> s(a, "setupid").equals(s(genius, "id")) && s(a, "upid").isEmpty());
            JsonArray rows = new JsonArray();
            for (JsonObject a : Store.sorted(answers, (x, y) -> n(y, "id") - n(x, "id"))) {
                JsonObject q = store.find("quizzes", "id", s(a, "quizid"));
                JsonObject row = QuizAnswerApi.person(store, s(a, "setupid"), obj("id", s(a, "id"), "content", s(q, "content"),
                        "duration", s(a, "duration"), "answercontent", s(a, "content"), "setupid", s(a, "setupid"),
                        "quizzerid", s(q, "quizzerid")));
                // 0: 提问者、回答者或已付费可直接收听；1: 需付费偷听
                boolean free = user.equals(s(q, "quizzerid")) || user.equals(s(a, "setupid")) || QuizAnswerApi.eavesdrops(store, s(a, "id"), user) > 0;
                row.addProperty("iseavesdrop", free ? "0" : "1");
                if (!s(q, "filepath").isEmpty()) {
                    row.addProperty("quizfile", s(q, "filepath"));
                }
                rows.add(row);
            }
            JsonObject reply = state("1");
            reply.add("genius", Store.pick(genius(store, user, genius), "id", "headimg", "nickname", "approverlabel", "isattention"));
            reply.add("quizList", rows);
            return reply;
        });

        server.on("approve/submitApproveBegApp", r -> {
            JsonObject user = store.user(r.p("userId"));
            if (user == null || r.p("approverLabel").isEmpty() || r.files("approveFile").isEmpty()) {
                return state("0");
            }
            List<String> files = new ArrayList<>();
            for (StubServer.Upload upload : r.files("approveFile")) {
                files.add(store.saveUpload("approve", upload));
            }
            store.table("approves").add(obj("userId", s(user, "id"), "account", r.p("account"), "nickname", r.p("nickname"),
                    "approverLabel", r.p("approverLabel"), "files", String.join(",", files)));
            user.addProperty("approverlabel", r.p("approverLabel"));
            return state("1");
        });
    }

    static boolean follows(Store store, String user, String expert) {
        return store.find("follows", f -> s(f, "userId").equals(user) && s(f, "expertId").equals(expert)) != null;
    }

    /** The experts other than the user that pass the test, as list rows. */
    private static JsonArray experts(Store store, String user, Predicate<JsonObject> test) {
        JsonArray rows = new JsonArray();
        for (JsonObject e : store.all("users", u -> !s(u, "approverlabel").isEmpty() && !s(u, "id").equals(user) && test.test(u))) {
            rows.add(genius(store, user, e));
        }
        return rows;
    }

    private static JsonObject genius(Store store, String user, JsonObject e) {
        JsonObject row = QuizAnswerApi.person(store, s(e, "id"), obj("id", s(e, "id")));
        row.addProperty("isattention", follows(store, user, s(e, "id")) ? "1" : "0");
        row.addProperty("answernum", store.all("answers", a -> s(a, "setupid").equals(s(e, "id")) && s(a, "upid").isEmpty()).size());
        row.addProperty("quiznum", store.all("quizzes", q -> s(q, "quizzerid").equals(s(e, "id"))).size());
        return row;
    }
}
