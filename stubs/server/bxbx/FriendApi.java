// Stand-in for the app's backend: the friend module.
package bxbx;

class FriendApi {

    static void register(StubServer server) {
        Store store = server.store;
    }
}
