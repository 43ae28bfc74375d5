// Stand-in for the app's backend: the code (codes by type) module.
package bxbx;

class CodeApi {

    static void register(StubServer server) {
        Store store = server.store;
    }
}
