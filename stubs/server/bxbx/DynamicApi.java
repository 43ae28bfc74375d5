// Stand-in for the app's backend: the dynamic (news) module.
package bxbx;

class DynamicApi {

    static void register(StubServer server) {
        Store store = server.store;
    }
}
