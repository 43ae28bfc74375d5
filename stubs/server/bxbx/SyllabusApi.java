// Stand-in for the app's backend: the syllabus (lessons of a room) module.
package bxbx;

class SyllabusApi {

    static void register(StubServer server) {
        Store store = server.store;
    }
}
