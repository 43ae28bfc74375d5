// Stand-in for the app's backend: the catalog (chapters) module.
package bxbx;

import static bxbx.Store.obj;
import static bxbx.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class CatalogApi {

    static void register(StubServer server) {
        Store store = server.store;

        // The chapters of a book with their sections (those whose name holds the keyword, if any);
        // videonum counts the section's videos.
        server.on("catalog/getCatalogListByBookIdApp", r -> {
            JsonArray chapters = new JsonArray();
            for (JsonObject c : store.all("catalogs", c -> s(c, "bookId").equals(r.p("bookId")) && s(c, "parentId").isEmpty())) {
                JsonArray sons = new JsonArray();
                for (JsonObject son : store.all("catalogs", o -> s(o, "parentId").equals(s(c, "id"))
                        && s(o, "catalogname").contains(r.p("searchContent")))) {
                    sons.add(obj("id", s(son, "id"), "catalogname", s(son, "catalogname"),
                            "videonum", store.all("videos", v -> s(v, "catalogId").equals(s(son, "id"))).size()));
                }
                if (sons.size() > 0 || r.p("searchContent").isEmpty()) {
                    chapters.add(obj("catalogname", s(c, "catalogname"), "sonCatalogList", sons));
                }
            }
            return obj("cataLogList", chapters);
        });
    }
}
