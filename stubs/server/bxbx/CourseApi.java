// Stand-in for the app's backend: the course (live rooms) module.
package bxbx;

class CourseApi {

    static void register(StubServer server) {
        Store store = server.store;
    }
}
