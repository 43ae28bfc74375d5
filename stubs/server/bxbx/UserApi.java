// Stand-in for the app's backend: login and the user module.
package bxbx;

import static bxbx.Store.obj;
import static bxbx.Store.s;
import static bxbx.StubServer.state;

import com.google.gson.JsonObject;

import java.util.Random;

class UserApi {

    private static final Random RANDOM = new Random();

    static void register(StubServer server) {
        Store store = server.store;

        server.on("login/appLogin", r -> {
            JsonObject user = store.find("users", "loginName", r.p("loginName"));
            boolean student = user != null && (s(user, "type").equals("student") || s(user, "type").equals("tourist"));
            if (user == null || !s(user, "loginPwd").equals(r.p("loginPwd")) || student != r.p("num").equals("0")) {
                return obj("msg", "账号或密码错误");
            }
            return obj("msg", "登录成功", "loginUser", loginUser(user));
        });

        server.on("user/verifyUserIsExist", r -> {
            if (r.p("loginName").isEmpty()) {
                return state("0");
            }
            return state(store.find("users", "loginName", r.p("loginName")) == null ? "1" : "2");
        });

        server.on("user/applyVerifyCode", r -> {
            if (r.p("loginName").isEmpty()) {
                return state("0");
            }
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            store.remove("codes", c -> s(c, "loginName").equals(r.p("loginName")));
            store.table("codes").add(obj("loginName", r.p("loginName"), "code", code));
            System.out.println("SMS code for " + r.p("loginName") + ": " + code);
            JsonObject reply = state("1");
            reply.addProperty("code", code);
            return reply;
        });

        server.on("user/saveUserApp", r -> {
            if (r.p("loginName").isEmpty() || r.p("loginPwd").isEmpty() || r.p("cityId").isEmpty()) {
                return state("0");
            }
            if (store.find("users", "loginName", r.p("loginName")) != null) {
                return state("4");
            }
            if (!codeMatches(store, r.p("loginName"), r.p("code"))) {
                return state("3");
            }
            JsonObject city = store.find("cities", "id", r.p("cityId"));
            if (city == null) {
                return state("2");
            }
            JsonObject user = store.insert("users", obj("loginName", r.p("loginName"), "loginPwd", r.p("loginPwd"),
                    "headImg", "", "surname", "", "monicker", "", "sex", "", "type", "student",
                    "intentionCity", s(city, "cityname"), "cityId", r.p("cityId"), "school", "", "grade", "",
                    "remark", "", "loginNum", "", "money", "0", "approverlabel", ""));
            JsonObject reply = state("1");
            reply.addProperty("userId", s(user, "id"));
            return reply;
        });

        server.on("user/updatePasswordApp", r -> {
            if (r.p("loginName").isEmpty()) {
                return state("2");
            }
            if (!codeMatches(store, r.p("loginName"), r.p("code"))) {
                return state("0");
            }
            JsonObject user = store.find("users", "loginName", r.p("loginName"));
            if (user == null) {
                return state("3");
            }
            if (r.p("password").isEmpty()) {
                return state("4");
            }
            user.addProperty("loginPwd", r.p("password"));
            return state("1");
        });

        server.on("user/perfectUserInfoApp", r -> {
            JsonObject user = store.user(r.p("id"));
            if (user == null) {
                return state("0");
            }
            for (String field : new String[] {"surname", "monicker", "sex", "intentionCity", "grade", "school", "remark"}) {
                if (!r.p(field).isEmpty()) {
                    user.addProperty(field, r.p(field));
                }
            }
            JsonObject city = store.find("cities", "cityname", r.p("intentionCity"));
            if (city != null) {
                user.addProperty("cityId", s(city, "id"));
            }
            for (StubServer.Upload upload : r.files("headImg")) {
                user.addProperty("headImg", store.saveUpload("head", upload));
            }
            JsonObject reply = state("1");
            reply.add("loginUser", loginUser(user));
            return reply;
        });

        server.on("city/getCityListApp", r -> obj("cityList", Store.array(store.all("cities", c -> true))));

        server.on("grade/getGradeListApp", r -> {
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (com.google.gson.JsonElement grade : store.table("grades")) {
                list.add(obj("gradename", grade.getAsString()));
            }
            return obj("gradeList", list);
        });

        // With an id: that user (a balance lookup); else the users whose account or name contains searchConten.
        server.on("user/getUserInfoApp", r -> {
            String q = r.p("searchConten");
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (JsonObject u : store.all("users", u -> r.p("id").isEmpty() ? !q.isEmpty()
                    && (s(u, "loginName").contains(q) || (s(u, "surname") + s(u, "monicker")).contains(q)) : s(u, "id").equals(r.p("id")))) {
                list.add(obj("id", s(u, "id"), "loginname", s(u, "loginName"), "headimg", s(u, "headImg"),
                        "surname", s(u, "surname"), "monicker", s(u, "monicker"), "money", s(u, "money")));
            }
            return obj("userList", list);
        });

        // the room form's three pickers: every entry is read by the key "gradename"
        server.on("grade/getThreeConstantListApp", r -> obj("subjectList", constants(store, "subjects", "subject"),
                "versionsList", constants(store, "versions", "versions"), "gradeList", constants(store, "grades", "gradename")));

        // chat contacts: every user and class with its name and avatar
        server.on("user/getUTInfoByIdApp", r -> {
            com.google.gson.JsonArray users = new com.google.gson.JsonArray();
            for (JsonObject u : store.all("users", u -> true)) {
                users.add(obj("loginname", s(u, "loginName"), "headimg", s(u, "headImg"), "surname", s(u, "surname"), "monicker", s(u, "monicker")));
            }
            com.google.gson.JsonArray teams = new com.google.gson.JsonArray();
            for (JsonObject t : store.all("teams", t -> true)) {
                teams.add(Store.pick(t, "groupid", "teamimg", "teamname"));
            }
            return obj("userList", users, "teamList", teams);
        });
    }

    private static com.google.gson.JsonArray constants(Store store, String table, String key) {
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (com.google.gson.JsonElement e : store.table(table)) {
            list.add(obj("gradename", e.getAsString(), key, e.getAsString()));
        }
        return list;
    }

    private static boolean codeMatches(Store store, String loginName, String code) {
        JsonObject issued = store.find("codes", "loginName", loginName);
        return issued != null && !code.isEmpty() && s(issued, "code").equals(code);
    }

    /** The user as the login and profile replies give it. */
    static JsonObject loginUser(JsonObject user) {
        JsonObject o = Store.pick(user, "id", "headImg", "loginName", "loginPwd", "surname", "monicker", "sex", "type",
                "intentionCity", "school", "grade", "loginNum", "remark");
        o.add("cityId", s(user, "cityId").isEmpty() ? com.google.gson.JsonNull.INSTANCE : obj("id", s(user, "cityId")));
        return o;
    }

    /** How lists show a user: name, avatar path and certification label. */
    static JsonObject shown(JsonObject user) {
        return obj("username", s(user, "surname") + s(user, "monicker"), "headimg", s(user, "headImg"),
                "approverlabel", s(user, "approverlabel"));
    }
}
