// Stand-in for the app's backend: the approve (experts) module.
package bxbx;

class ApproveApi {

    static void register(StubServer server) {
        Store store = server.store;
    }
}
