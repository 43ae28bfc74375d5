// Stand-in for the Hyphenate chat SDK (not served by any registry): told when the chat connection comes and goes.
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
