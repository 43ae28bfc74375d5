// Stand-in for the app's backend: the dynamic (news) module.
package bxbx;

import static bxbx.Store.obj;
import static bxbx.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

class DynamicApi {

    static void register(StubServer server) {
        Store store = server.store;

        // The news of the city (by cityId, else by cityName), newest first, one page, and its recommended items.
        server.on("dynamic/getDynamicListApp", r -> {
            JsonObject city = r.p("cityId").isEmpty() ? store.find("cities", "cityname", r.p("cityName"))
                    : store.find("cities", "id", r.p("cityId"));
            List<JsonObject> news = Store.sorted(store.all("dynamics", d -> city != null && s(d, "cityId").equals(s(city, "id"))),
                    (a, b) -> s(b, "createtime").compareTo(s(a, "createtime")));
            int size = Integer.parseInt(r.p("pageSize"));
            int from = (Integer.parseInt(r.p("pageNum")) - 1) * size;
            JsonArray page = new JsonArray();
            JsonArray recommend = new JsonArray();
            for (int i = 0; i < news.size(); i++) {
                JsonObject item = Store.pick(news.get(i), "title", "titleimg", "createtime", "intro", "imgtext");
                if (i >= from && i < from + size) {
                    page.add(item);
                }
                if (s(news.get(i), "recommend").equals("1")) {
                    recommend.add(item);
                }
            }
            return obj("recommendList", recommend, "dynamicList", page);
        });
    }
}
