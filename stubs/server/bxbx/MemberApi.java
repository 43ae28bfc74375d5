// Stand-in for the app's backend: the member (class members) module.
package bxbx;

class MemberApi {

    static void register(StubServer server) {
        Store store = server.store;
    }
}
