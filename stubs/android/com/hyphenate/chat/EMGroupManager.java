// Stand-in for the Hyphenate chat SDK (not served by any registry): groups kept in memory.
package com.hyphenate.chat;

public class EMGroupManager {

    public void loadAllGroups() {
    }
}
