// Stand-in for the app's backend: the message module.
package bxbx;

import static bxbx.Store.obj;
import static bxbx.Store.s;
import static bxbx.StubServer.state;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class MessageApi {

    static void register(StubServer server) {
        Store store = server.store;

        // the user's messages, newest first
        server.on("message/getMessageListApp", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : Store.sorted(store.all("messages", m -> s(m, "userId").equals(r.p("userId"))),
                    (a, b) -> s(b, "createtime").compareTo(s(a, "createtime")))) {
                list.add(Store.pick(m, "id", "title", "content", "createtime", "isread"));
            }
            return obj("list", Store.array(list));
        });

        server.on("message/updateMessageApp", r -> {
            JsonObject m = store.find("messages", "id", r.p("id"));
            if (m == null) {
                return state("0");
            }
            m.addProperty("isread", "1");
            return state("1");
        });

        server.on("message/deleteMessageApp", r -> state(store.remove("messages", m -> s(m, "id").equals(r.p("id"))) ? "1" : "0"));
    }
}
