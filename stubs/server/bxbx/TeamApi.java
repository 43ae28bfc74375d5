// Stand-in for the app's backend: the team (classes) module. A class is also a chat group (groupid).
package bxbx;

import static bxbx.Store.obj;
import static bxbx.Store.s;
import static bxbx.StubServer.state;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class TeamApi {

    static void register(StubServer server) {
        Store store = server.store;

        // The classes the user owns or belongs to.
        server.on("team/getTeamListApp", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : store.all("teams", t -> s(t, "ownerId").equals(r.p("userId")) || MemberApi.isMember(store, t, r.p("userId")))) {
                list.add(Store.pick(t, "id", "teamname", "groupid", "teamimg"));
            }
            return obj("list", Store.array(list));
        });

        // Creates a class owned by userId, with its chat group and an optional photo (teamImg).
        server.on("team/saveTeamApp", r -> {
            if (store.user(r.p("userId")) == null || r.p("teamname").isEmpty()) {
                return state("0");
            }
            JsonObject team = store.insert("teams", obj("teamname", r.p("teamname"), "teamimg", "", "introduce",
                    r.p("introduce"), "ownerId", r.p("userId")));
            team.addProperty("groupid", "group" + s(team, "id"));
            for (StubServer.Upload upload : r.files("teamImg")) {
                team.addProperty("teamimg", store.saveUpload("team", upload));
            }
            return state("1");
        });
    }
}
