// Stand-in for the app's backend: the homework module.
package bxbx;

class HomeworkApi {

    static void register(StubServer server) {
        Store store = server.store;
    }
}
