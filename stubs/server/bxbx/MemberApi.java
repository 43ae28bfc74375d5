// Stand-in for the app's backend: the member (class members) module. The chat screen knows a class only by
// its group id, so a class is found by its id or its groupid.
package bxbx;

import static bxbx.Store.obj;
import static bxbx.Store.s;
import static bxbx.StubServer.state;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class MemberApi {

    static void register(StubServer server) {
        Store store = server.store;

        server.on("member/getMemberListApp", r -> {
            JsonObject team = team(store, r.p("groupid"));
            JsonArray list = new JsonArray();
            if (team == null) {
                return obj("state", "0", "isOwner", "false", "list", list);
            }
            for (JsonObject m : store.all("members", m -> s(m, "teamId").equals(s(team, "id")))) {
                JsonObject row = UserApi.shown(store.user(s(m, "userId")));
                row.addProperty("id", s(m, "userId"));
                row.addProperty("userid", s(m, "userId"));
                list.add(row);
            }
            return obj("state", "1", "isOwner", String.valueOf(s(team, "ownerId").equals(r.p("userId"))), "list", list);
        });

        // The owner (pid) adds users to the class.
        server.on("member/addBatchUsersToChatGroupApp", r -> {
            JsonObject team = team(store, r.p("id"));
            if (team == null || !s(team, "ownerId").equals(r.p("pid")) || r.p("userIds").isEmpty()) {
                return state("2");
            }
            String[] ids = r.p("userIds").split(",");
            for (String id : ids) {
                if (store.user(id) == null) {
                    return state("3");
                }
            }
            for (String id : ids) {
                if (!isMember(store, team, id)) {
                    store.table("members").add(obj("teamId", s(team, "id"), "userId", id));
                }
            }
            return state("1");
        });

        server.on("member/removeBatchUsersFromChatGroupApp", r -> {
            JsonObject team = team(store, r.p("groupid"));
            if (team == null || r.p("userIds").isEmpty()) {
                return state("2");
            }
            String[] ids = r.p("userIds").split(",");
            for (String id : ids) {
                if (!isMember(store, team, id)) {
                    return state("3");
                }
            }
            for (String id : ids) {
                store.remove("members", m -> s(m, "teamId").equals(s(team, "id")) && s(m, "userId").equals(id));
            }
            return state("1");
        });

        // The owner (pid) puts a user into one of his classes; the user leaves pid's other classes.
        server.on("member/moveGroupMemberApp", r -> {
            JsonObject team = store.find("teams", "id", r.p("aimTeamId"));
            String id = r.p("userId");
            if (team == null) {
                return state("3");
            }
            if (store.user(id) == null) {
                return state("4");
            }
            if (!s(team, "ownerId").equals(r.p("pid"))) {
                return state("2");
            }
            if (isMember(store, team, id)) {
                return state("5");
            }
            store.remove("members", m -> s(m, "userId").equals(id)
                    && s(store.find("teams", "id", s(m, "teamId")), "ownerId").equals(r.p("pid")));
            store.table("members").add(obj("teamId", s(team, "id"), "userId", id));
            return state("1");
        });
    }

    static JsonObject team(Store store, String idOrGroupid) {
        return store.find("teams", t -> s(t, "id").equals(idOrGroupid) || s(t, "groupid").equals(idOrGroupid));
    }

    static boolean isMember(Store store, JsonObject team, String userId) {
        return store.find("members", m -> s(m, "teamId").equals(s(team, "id")) && s(m, "userId").equals(userId)) != null;
    }
}
