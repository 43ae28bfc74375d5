// Stand-in for the app's backend: the friend module.
package bxbx;

import static bxbx.Store.obj;
import static bxbx.Store.s;
import static bxbx.StubServer.state;

import com.google.gson.JsonObject;

class FriendApi {

    static void register(StubServer server) {
        Store store = server.store;

        // 0 failed, 1 added (both ways), 2 no such account, 3 already a friend, 4 oneself
        server.on("friend/addFriendApp", r -> {
            String user = r.p("userId");
            JsonObject friend = store.find("users", "loginName", r.p("friendNum"));
            if (store.user(user) == null) {
                return state("0");
            }
            if (friend == null) {
                return state("2");
            }
            String id = s(friend, "id");
            if (id.equals(user)) {
                return state("4");
            }
            if (store.find("friends", o -> s(o, "userId").equals(user) && s(o, "friendId").equals(id)) != null) {
                return state("3");
            }
            store.table("friends").add(obj("userId", user, "friendId", id));
            store.table("friends").add(obj("userId", id, "friendId", user));
            return state("1");
        });
    }
}
