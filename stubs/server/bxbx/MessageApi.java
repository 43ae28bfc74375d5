// Stand-in for the app's backend: the message module.
package bxbx;

class MessageApi {

    static void register(StubServer server) {
        Store store = server.store;
    }
}
