// Stand-in for the Hyphenate chat demo app (not served by any registry): the contact list the chat screens name people from.
package com.hyphenate.chatuidemo.db;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class UserDao {

    private static final Map<String, EaseUser> contacts = new Hashtable<String, EaseUser>();

    private static Context app;

    /** The list belongs to the app's data: a new app process starts with none. */
    public UserDao(Context context) {
        if (app != context.getApplicationContext()) {
            app = context.getApplicationContext();
            contacts.clear();
        }
    }

    /** Replaces the contact list. */
    public void saveContactList(List<EaseUser> users) {
        contacts.clear();
        for (EaseUser user : users) {
            contacts.put(user.getUsername(), user);
        }
    }

    /** The contacts by user name or group id. */
    public Map<String, EaseUser> getContactList() {
        return contacts;
    }
}
