// Stand-in for the app's backend: the friend module.
package bxbx;

import static bxbx.Store.obj;
import static bxbx.Store.s;
import static bxbx.StubServer.state;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

class FriendApi {

    static void register(StubServer server) {
        Store store = server.store;

        // Friends (or, with isPurpose, the service user's prospective students); isAllot: students in none of
        // the user's classes. teamName: the friend's class among the user's own.
        server.on("friend/getFriendListApp", r -> {
            String me = r.p("userId");
            List<JsonObject> rows = r.p("isPurpose").equals("1")
                    ? store.all("prospects", p -> s(p, "serviceId").equals(me))
                    : store.all("friends", f -> s(f, "userId").equals(me));
            JsonArray list = new JsonArray();
            for (JsonObject row : rows) {
                JsonObject u = store.user(s(row, r.p("isPurpose").equals("1") ? "studentId" : "friendId"));
                JsonObject team = u == null ? null
                        : store.find("teams", t -> s(t, "ownerId").equals(me) && MemberApi.isMember(store, t, s(u, "id")));
                if (u == null || r.p("isAllot").equals("1") && (team != null || !s(u, "type").equals("student"))) {
                    continue;
                }
                list.add(obj("userId", s(u, "id"), "userName", s(u, "surname") + s(u, "monicker"), "loginName",
                        s(u, "loginName"), "headImg", s(u, "headImg"), "teamName", team == null ? "" : s(team, "teamname")));
            }
            return obj("list", list);
        });

        server.on("friend/addFriendApp", r -> {
            JsonObject me = store.user(r.p("userId"));
            JsonObject friend = store.find("users", "loginName", r.p("friendNum"));
            if (me == null) {
                return state("0");
            }
            if (friend == null) {
                return state("2");
            }
            if (me == friend) {
                return state("4");
            }
            if (store.find("friends", f -> s(f, "userId").equals(s(me, "id")) && s(f, "friendId").equals(s(friend, "id"))) != null) {
                return state("3");
            }
            store.table("friends").add(obj("userId", s(me, "id"), "friendId", s(friend, "id")));
            store.table("friends").add(obj("userId", s(friend, "id"), "friendId", s(me, "id")));
            return state("1");
        });
    }
}
