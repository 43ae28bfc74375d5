// Stand-in for the Hyphenate chat SDK (not served by any registry): error codes of the chat service.
package com.hyphenate;

public class EMError {

    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
}
