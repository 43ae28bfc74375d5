// Stand-in for the app's backend: the question (question bank) module.
package bxbx;

import static bxbx.Store.obj;
import static bxbx.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class QuestionApi {

    static void register(StubServer server) {
        Store store = server.store;

        server.on("question/getQuestionBankByCatalogIdApp", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject q : store.all("questions", q -> s(q, "catalogId").equals(r.p("catalogId")))) {
                list.add(Store.pick(q, "id", "questionstem", "topictype", "filepath"));
            }
            return obj("bankList", list);
        });
    }
}
