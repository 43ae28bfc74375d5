// Stand-in for the app's backend: the videoEvaluat (video comments and likes) module.
package bxbx;

import static bxbx.Store.obj;
import static bxbx.Store.s;
import static bxbx.StubServer.state;

import com.google.gson.JsonObject;

class VideoEvaluatApi {

    static void register(StubServer server) {
        Store store = server.store;

        // PJ adds a comment; DZ takes back the user's like or adds one, and tells the new count
        server.on("videoEvaluat/saveEvaluateApp", r -> {
            String video = r.p("videoId"), user = r.p("userId"), type = r.p("type");
            if (!type.equals("DZ") || !store.remove("videoEvaluates",
                    e -> s(e, "videoId").equals(video) && s(e, "userId").equals(user) && s(e, "type").equals("DZ"))) {
                store.insert("videoEvaluates", obj("videoId", video, "userId", user, "type", type, "content", r.p("content"), "createtime", Store.now()));
            }
            JsonObject reply = state("1");
            reply.addProperty("dzNum", String.valueOf(CourseVideoApi.likes(store, video).size()));
            return reply;
        });

        // only the author deletes a comment: 2 for anyone else
        server.on("videoEvaluat/deleteEvaluateApp", r -> {
            JsonObject e = store.find("videoEvaluates", "id", r.p("evaluateId"));
            if (e == null) {
                return state("0");
            }
            if (!s(e, "userId").equals(r.p("userId"))) {
                return state("2");
            }
            store.remove("videoEvaluates", o -> o == e);
            return state("1");
        });
    }
}
