// Stand-in for the app's backend: the feedback, drawingsLog and rushPrice (wallet) module.
package bxbx;

class WalletApi {

    static void register(StubServer server) {
        Store store = server.store;
    }
}
