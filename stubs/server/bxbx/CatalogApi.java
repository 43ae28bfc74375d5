// Stand-in for the app's backend: the catalog (chapters) module.
package bxbx;

class CatalogApi {

    static void register(StubServer server) {
        Store store = server.store;
    }
}
