// Stand-in for the app's backend: the videoEvaluat (video comments and likes) module.
package bxbx;

class VideoEvaluatApi {

    static void register(StubServer server) {
        Store store = server.store;
    }
}
