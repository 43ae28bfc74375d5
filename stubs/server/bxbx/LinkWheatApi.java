// Stand-in for the app's backend: the linkWheat (co-hosting) module.
package bxbx;

import static bxbx.Store.obj;
import static bxbx.Store.s;
import static bxbx.StubServer.state;

import com.google.gson.JsonObject;

class LinkWheatApi {

    static void register(StubServer server) {
        Store store = server.store;

        // a viewer asks the room's teacher to co-host; the reply carries the conference to join
        server.on("linkWheat/submitLinkWheatApplyApp", r -> {
            JsonObject room = store.find("courses", "roomid", r.p("roomId"));
            if (room == null || r.p("userAccount").isEmpty()) {
                return state("0");
            }
            JsonObject apply = store.insert("linkWheats", obj("userAccount", r.p("userAccount"), "userName", r.p("userName"),
                    "roomId", r.p("roomId"), "foundManId", r.p("foundManId")));
            return CourseApi.rtc(obj("state", "1", "linkWheatId", s(apply, "id")), room, r.p("userAccount"));
        });

        server.on("linkWheat/closeLinkWheatApp", r -> state(store.remove("linkWheats", o -> s(o, "id").equals(r.p("id"))) ? "1" : "0"));

        // the open requests of a room, for the teacher to pick from
        server.on("linkWheat/getLinkWheatListApp", r -> obj("state", "1", "list",
                Store.array(store.all("linkWheats", o -> s(o, "roomId").equals(r.p("roomId")) && s(o, "accepted").isEmpty()))));

        // the teacher picks a request: it is accepted, and the push to the applicant's device (alias: user id) is kept
        server.on("linkWheat/agreeLinkWheatApp", r -> {
            JsonObject apply = store.find("linkWheats", "id", r.p("id"));
            JsonObject user = apply == null ? null : store.find("users", "loginName", s(apply, "userAccount"));
            if (user == null) {
                return state("0");
            }
            apply.addProperty("accepted", "1");
            store.table("pushes").add(obj("alias", s(user, "id"), "content", "connect&" + s(apply, "roomId")));
            System.out.println("push to " + s(user, "id") + ": connect&" + s(apply, "roomId"));
            return state("1");
        });
    }
}
