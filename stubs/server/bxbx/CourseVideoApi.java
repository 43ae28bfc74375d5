// Stand-in for the app's backend: the courseVideo (recorded videos) module.
package bxbx;

class CourseVideoApi {

    static void register(StubServer server) {
        Store store = server.store;
    }
}
