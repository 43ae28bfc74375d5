// Stand-in for the app's backend: the linkWheat (co-hosting) module.
package bxbx;

class LinkWheatApi {

    static void register(StubServer server) {
        Store store = server.store;
    }
}
