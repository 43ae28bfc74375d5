// Stand-in for the app's backend: the code (codes by type) module.
package bxbx;

import static bxbx.Store.obj;
import static bxbx.Store.s;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class CodeApi {

    static void register(StubServer server) {
        Store store = server.store;

        server.on("code/getCodeByTypeApp", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject code : store.all("codes", c -> s(c, "type").equals(r.p("type")))) {
                list.add(Store.pick(code, "parameter", "value"));
            }
            return obj("list", Store.array(list));
        });
    }

    /** The value of the first code of this type as a number, 0 when there is none. */
    static int value(Store store, String type) {
        JsonObject code = store.find("codes", "type", type);
        return code == null ? 0 : Store.n(code, "value");
    }
}
