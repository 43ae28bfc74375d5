// Stand-in for the app's backend: the member (class members) module.
package bxbx;

import static bxbx.Store.s;
import static bxbx.StubServer.state;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class MemberApi {

    static void register(StubServer server) {
        Store store = server.store;

        server.on("member/getMemberListApp", r -> {
            JsonObject team = store.find("teams", "groupid", r.p("groupid"));
            JsonArray list = new JsonArray();
            if (team != null) {
                for (JsonObject m : store.all("members", m -> s(m, "teamId").equals(s(team, "id")))) {
                    JsonObject row = UserApi.shown(store.user(s(m, "userId")));
                    row.addProperty("id", s(m, "userId"));
                    row.addProperty("userid", s(m, "userId"));
                    list.add(row);
                }
            }
            JsonObject reply = state(team == null ? "0" : "1");
            reply.addProperty("isOwner", String.valueOf(team != null && s(team, "ownerId").equals(r.p("userId"))));
            reply.add("list", list);
            return reply;
        });
    }
}
