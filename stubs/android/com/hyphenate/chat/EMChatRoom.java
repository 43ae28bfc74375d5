// Stand-in for the Hyphenate chat SDK (not served by any registry): a joined chat room.
package com.hyphenate.chat;

public class EMChatRoom {
}
