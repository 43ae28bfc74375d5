// Stand-in for the app's backend: the feedback, drawingsLog and rushPrice (wallet) module.
package bxbx;

import static bxbx.Store.n;
import static bxbx.Store.obj;
import static bxbx.Store.s;
import static bxbx.StubServer.state;

import com.google.gson.JsonObject;

class WalletApi {

    static void register(StubServer server) {
        Store store = server.store;

        server.on("feedback/saveEntityApp", r -> {
            store.insert("feedbacks", obj("userId", r.p("userId"), "loginName", r.p("loginName"), "userName", r.p("userName"),
                    "type", r.p("type"), "content", r.p("content"), "createtime", Store.now()));
            return state("1");
        });

        // withdrawal: 1 done (taken from the balance), 2 balance too low
        server.on("drawingsLog/drawingsLogApplyForApp", r -> {
            JsonObject user = store.user(r.p("userId"));
            int money = Integer.parseInt(r.p("money"));
            if (n(user, "money") < money) {
                return state("2");
            }
            user.addProperty("money", String.valueOf(n(user, "money") - money));
            store.insert("drawingsLogs", obj("userId", r.p("userId"), "money", money, "createtime", Store.now()));
            return state("1");
        });

        // top-up order for the payment app (Alipay: the order text; WeChat: the request fields). It stays unpaid:
        // the balance grows only when a payment service reports the order paid, and there is none.
        server.on("rushPrice/rushPriceApp", r -> {
            JsonObject order = store.insert("rushPrices", obj("userId", r.p("userId"), "payType", r.p("payType"),
                    "money", r.p("money"), "rmb", r.p("rmb"), "paid", "0", "createtime", Store.now()));
            JsonObject reply = state("1");
            if (r.p("payType").equals("wechat")) {
                reply.add("pararm", obj("appid", "", "partnerid", "", "prepayid", s(order, "id"), "noncestr", s(order, "id"),
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", ""));
            } else {
                reply.addProperty("pararm", "out_trade_no=\"" + s(order, "id") + "\"&subject=\"" + r.p("money")
                        + "学霸币\"&total_fee=\"" + r.p("rmb") + "\"");
            }
            return reply;
        });
    }
}
