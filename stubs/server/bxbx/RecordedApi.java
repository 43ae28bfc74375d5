// Stand-in for the app's backend: the recorded (books) module.
package bxbx;

class RecordedApi {

    static void register(StubServer server) {
        Store store = server.store;
    }
}
