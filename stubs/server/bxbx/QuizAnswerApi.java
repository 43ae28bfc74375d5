// Stand-in for the app's backend: the quizAnswer (questions and answers) module. Questions are kept in
// "quizzes"; voice answers, text follow-ups and voice replies in "answers" (a follow-up or a reply has
// upid = the id of the answer it hangs under); paid listening in "eavesdrops". Coins move between users' money.
package bxbx;

import static bxbx.Store.n;
import static bxbx.Store.obj;
import static bxbx.Store.s;
import static bxbx.StubServer.state;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

class QuizAnswerApi {

    static void register(StubServer server) {
        Store store = server.store;

        server.on("quizAnswer/findQuizListByLimitApp", r -> {
            String user = r.p("userId"), page = r.p("pageName");
            List<JsonObject> list = store.all("quizzes", q -> page.equals("ZX")
                    || page.equals("YJD") && !s(q, "overtime").isEmpty()
                    || page.equals("WDTW") && s(q, "quizzerid").equals(user)
                    || page.equals("WDHD") && answer(store, s(q, "id"), user) != null);
            Store.sorted(list, (a, b) -> n(b, "id") - n(a, "id"));
            int size = Integer.parseInt(r.p("pageSize")), from = (Integer.parseInt(r.p("pageNum")) - 1) * size;
            JsonArray rows = new JsonArray();
            for (JsonObject q : list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))) {
                JsonObject row = quiz(store, q);
                if (page.equals("WDHD")) {
                    JsonObject a = answer(store, s(q, "id"), user);
                    row.addProperty("answercontent", s(a, "content") + "^#" + s(a, "duration"));
                }
                rows.add(row);
            }
            JsonObject reply = state("1");
            reply.add("quizList", rows);
            return reply;
        });

        server.on("quizAnswer/getQuizDetailsApp", r -> {
            JsonObject q = store.find("quizzes", "id", r.p("quizId"));
            if (q == null) {
                return state("0");
            }
            JsonObject info = Store.pick(q, "content", "createtime", "filepath", "overtime", "quizzerid");
            info.addProperty("replynum", replies(store, s(q, "id")));
            JsonArray answers = new JsonArray();
            for (JsonObject a : store.all("answers", a -> s(a, "quizid").equals(s(q, "id")) && s(a, "upid").isEmpty())) {
                JsonObject row = answerRow(store, a, r.p("userId"));
                JsonArray sons = new JsonArray();
                for (JsonObject c : store.all("answers", c -> s(c, "upid").equals(s(a, "id")))) {
                    sons.add(answerRow(store, c, r.p("userId")));
                }
                row.add("sonAnswerList", sons);
                answers.add(row);
            }
            JsonObject reply = state("1");
            reply.add("quizInfo", info);
            reply.add("answerList", answers);
            return reply;
        });

        server.on("quizAnswer/submitIssueApp", r -> {
            JsonObject user = store.user(r.p("quizzerId"));
            if (user == null || r.p("content").isEmpty() || !bounty(r.p("money"))) {
                return state("0");
            }
            if (!pay(user, Integer.parseInt(r.p("money")))) {
                return state("2");
            }
            List<String> photos = new ArrayList<>();
            for (StubServer.Upload upload : r.files("imgFile")) {
                photos.add(store.saveUpload("quiz", upload));
            }
            JsonObject q = obj("quizzerid", s(user, "id"), "isopen", r.p("isOpen").equals("1") ? "1" : "0",
                    "content", r.p("content"), "money", r.p("money"), "assignid", r.p("assignId"),
                    "createtime", Store.now(), "overtime", "");
            if (!photos.isEmpty()) {
                q.addProperty("filepath", String.join(",", photos));
            }
            store.insert("quizzes", q);
            return state("1");
        });

        server.on("quizAnswer/submitAnswerApp", r -> {
            JsonObject q = store.find("quizzes", "id", r.p("quizId")), user = store.user(r.p("setupId"));
            String upId = r.p("upId");
            if (q == null || user == null) {
                return state("0");
            }
            if (r.p("replyType").equals("0")) {// 回答问题
                if (answer(store, s(q, "id"), s(user, "id")) != null) {
                    return state("2");
                }
                String voice = voice(store, r);
                if (voice == null) {
                    return state("0");
                }
                store.insert("answers", obj("quizid", s(q, "id"), "upid", "", "setupid", s(user, "id"), "type", "voice",
                        "content", voice, "duration", r.p("duration"), "createtime", Store.now(), "isaccept", "0"));
                return state("1");
            }
            if (r.p("replyType").equals("1")) {// 提问者追问
                JsonObject a = store.find("answers", x -> s(x, "id").equals(upId) && s(x, "quizid").equals(s(q, "id")) && s(x, "upid").isEmpty());
                if (a == null || !s(q, "quizzerid").equals(s(user, "id")) || r.p("content").isEmpty() || !bounty(r.p("chaseMoney"))) {
                    return state("0");
                }
                if (store.find("answers", x -> s(x, "upid").equals(upId) && s(x, "replied").equals("0")) != null) {
                    return state("2");
                }
                if (!pay(user, Integer.parseInt(r.p("chaseMoney")))) {
                    return state("3");
                }
                store.insert("answers", obj("quizid", s(q, "id"), "upid", upId, "setupid", s(user, "id"), "type", "text",
                        "content", r.p("content"), "chaseMoney", r.p("chaseMoney"), "replied", "0", "createtime", Store.now()));
                return state("1");
            }
            if (r.p("replyType").equals("2")) {// 回答者语音回复追问，得到追问赏金
                JsonObject chase = store.find("answers", x -> s(x, "id").equals(upId) && s(x, "type").equals("text"));
                JsonObject a = chase == null ? null : store.find("answers", "id", s(chase, "upid"));
                if (a == null || !s(a, "setupid").equals(s(user, "id"))) {
                    return state("0");
                }
                if (s(chase, "replied").equals("1")) {
                    return state("3");
                }
                String voice = voice(store, r);
                if (voice == null) {
                    return state("0");
                }
                chase.addProperty("replied", "1");
                pay(user, -n(chase, "chaseMoney"));
                store.insert("answers", obj("quizid", s(q, "id"), "upid", s(a, "id"), "setupid", s(user, "id"), "type", "voice",
                        "content", voice, "duration", r.p("duration"), "createtime", Store.now()));
                JsonObject reply = state("1");
                reply.addProperty("chaseMoney", s(chase, "chaseMoney"));
                return reply;
            }
            return state("0");
        });

        server.on("quizAnswer/acceptReplyApp", r -> {
            JsonObject q = store.find("quizzes", "id", r.p("quizId"));
            LinkedHashSet<String> ids = new LinkedHashSet<>(Arrays.asList(r.p("answerIds").split(",")));
            if (q == null || !s(q, "overtime").isEmpty() || ids.size() > 2) {
                return state("0");
            }
            List<JsonObject> picked = new ArrayList<>();
            for (String id : ids) {
                JsonObject a = store.find("answers", x -> s(x, "id").equals(id) && s(x, "quizid").equals(s(q, "id")) && s(x, "upid").isEmpty());
                if (a == null) {
                    return state("0");
                }
                picked.add(a);
            }
            for (JsonObject a : picked) {// 赏金平分给被采纳的回答者
                a.addProperty("isaccept", "1");
                pay(store.user(s(a, "setupid")), -n(q, "money") / picked.size());
            }
            q.addProperty("overtime", Store.now());
            return state("1");
        });

        server.on("quizAnswer/clickEavesdropApp", r -> {
            JsonObject user = store.user(r.p("earwigId")), a = store.find("answers", "id", r.p("answerId"));
            if (user == null || a == null || !s(a, "type").equals("voice")) {
                return state("0");
            }
            int price = CodeApi.value(store, "偷听金额");
            if (!pay(user, price)) {
                return state("2");
            }
            pay(store.user(s(a, "setupid")), -price);
            store.table("eavesdrops").add(obj("earwigId", s(user, "id"), "answerId", s(a, "id")));
            return state("1");
        });
    }

    /** An even whole number of coins, at least 2. */
    static boolean bounty(String money) {
        return money.matches("\\d{1,6}") && Integer.parseInt(money) >= 2 && Integer.parseInt(money) % 2 == 0;
    }

    /** Takes coins from the user (gives them when negative); false when the balance is short. */
    static boolean pay(JsonObject user, int coins) {
        if (n(user, "money") < coins) {
            return false;
        }
        user.addProperty("money", String.valueOf(n(user, "money") - coins));
        return true;
    }

    /** The user's answer to the question, or null. */
    static JsonObject answer(Store store, String quizId, String userId) {
        return store.find("answers", a -> s(a, "quizid").equals(quizId) && s(a, "upid").isEmpty() && s(a, "setupid").equals(userId));
    }

    static int replies(Store store, String quizId) {
        return store.all("answers", a -> s(a, "quizid").equals(quizId) && s(a, "upid").isEmpty()).size();
    }

    /** How often the user paid to listen to this answer or reply. */
    static int eavesdrops(Store store, String answerId, String userId) {
        return store.all("eavesdrops", e -> s(e, "answerId").equals(answerId) && s(e, "earwigId").equals(userId)).size();
    }

    /** The user's avatar, name and certification under the keys the rows use. */
    static JsonObject person(Store store, String userId, JsonObject row) {
        JsonObject u = store.user(userId);
        row.addProperty("headimg", u == null ? "" : s(u, "headImg"));
        row.addProperty("nickname", u == null ? "" : s(u, "surname") + s(u, "monicker"));
        row.addProperty("approverlabel", u == null ? "" : s(u, "approverlabel"));
        return row;
    }

    /** A question row; filepath is left out when there are no photos. */
    static JsonObject quiz(Store store, JsonObject q) {
        JsonObject row = person(store, s(q, "quizzerid"), Store.pick(q, "id", "quizzerid", "isopen", "content", "money", "createtime"));
        row.addProperty("replynum", replies(store, s(q, "id")));
        if (!s(q, "filepath").isEmpty()) {
            row.addProperty("filepath", s(q, "filepath"));
        }
        return row;
    }

    private static JsonObject answerRow(Store store, JsonObject a, String userId) {
        JsonObject row = person(store, s(a, "setupid"), Store.pick(a, "id", "quizid", "setupid", "type", "content", "duration", "createtime", "isaccept"));
        row.addProperty("iseavesdrop", eavesdrops(store, s(a, "id"), userId));
        return row;
    }

    /** Stores the uploaded voice file; null when there is none. */
    private static String voice(Store store, StubServer.Request r) throws java.io.IOException {
        List<StubServer.Upload> files = r.files("voiceFile");
        return files.isEmpty() ? null : store.saveUpload("voice", files.get(0));
    }
}
