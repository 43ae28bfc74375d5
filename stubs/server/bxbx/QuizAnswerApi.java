// Stand-in for the app's backend: the quizAnswer (questions and answers) module.
package bxbx;

class QuizAnswerApi {

    static void register(StubServer server) {
        Store store = server.store;
    }
}
