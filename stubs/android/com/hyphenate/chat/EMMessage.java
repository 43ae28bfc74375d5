// Stand-in for the Hyphenate chat SDK (not served by any registry): a text message in memory.
package com.hyphenate.chat;

public class EMMessage {

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    private final String from;
    private final String to;
    private final EMTextMessageBody body;
    private final long time = System.currentTimeMillis();
    private ChatType chatType = ChatType.Chat;

    EMMessage(String from, String to, String text) {
        this.from = from;
        this.to = to;
        body = new EMTextMessageBody(text);
    }

    /** A text message from the current user to a user, group or chat room (a single chat until setChatType). */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(EMClient.getInstance().currentUser, to, content);
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return time;
    }

    public EMTextMessageBody getBody() {
        return body;
    }
}
