// Stand-in for the app's backend: the question (question bank) module.
package bxbx;

class QuestionApi {

    static void register(StubServer server) {
        Store store = server.store;
    }
}
