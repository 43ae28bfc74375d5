// Stand-in for the app's backend: the buyLog (purchases) module.
package bxbx;

class BuyLogApi {

    static void register(StubServer server) {
        Store store = server.store;
    }
}
