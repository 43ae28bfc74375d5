// Stand-in for the app's backend: the team (classes) module.
package bxbx;

class TeamApi {

    static void register(StubServer server) {
        Store store = server.store;
    }
}
