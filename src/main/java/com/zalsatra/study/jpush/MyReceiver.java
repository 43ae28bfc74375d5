/*
 * Receives JPush broadcasts and branches on the intent action. Registration, notification-arrived,
 * rich-push and connection-change actions are only logged. A custom message is matched by
 * substring against fixed markers and re-sent inside the app as one shared action, with a type
 * extra of exit, link, online or connect. Tapping a notification opens the homework screen when
 * its extras mention homework_, or the message screen otherwise, and then clears every
 * notification.
 */
package com.zalsatra.study.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zalsatra.study.MessageActivity;
import com.zalsatra.study.homework.student.ExercisebookActivity;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    /**
     * Holds the most recent custom message text and is overwritten on each
     * ACTION_MESSAGE_RECEIVED. Other actions only read it through the branches that set it first.
     */
    private String content = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A single extras bundle is read once here and shared by every branch below.
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            //处理自定义消息
            content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            bundle.getString(JPushInterface.EXTRA_EXTRA);
            //处理服务器发过来的消息
            if (content.contains("compulsiveClose&")) {
                //此时需要强制关闭直播
                Intent intent1 = new Intent();
                // The forced-close and quit markers produce the same exit type, so listeners
                // cannot tell them apart. The else-if chain means the first marker found wins: a
                // message containing both quit& and roomNumber& sends only exit.
                intent1.putExtra("type", "exit");
                intent1.setAction("com.bxbx.notify");
                context.sendBroadcast(intent1);
            } else if (content.contains("quit&")) {
                //此时需要正常结束当前直播
                Intent intent1 = new Intent();
                intent1.putExtra("type", "exit");
                intent1.setAction("com.bxbx.notify");
                context.sendBroadcast(intent1);
            } else if (content.contains("linkWheatApply")) {
                //此时需要处理连麦申请
                Intent intent2 = new Intent();
                intent2.putExtra("type", "link");
                intent2.setAction("com.bxbx.notify");
                context.sendBroadcast(intent2);
            } else if (content.contains("roomNumber&")) {
                //此时需要处理在线人数更新
                Intent intent3 = new Intent();
                intent3.putExtra("type", "online");
                // The online update forwards the whole raw message, leaving the listener to pull
                // the count out of it.
                intent3.putExtra("content", content);
                intent3.setAction("com.bxbx.notify");
                context.sendBroadcast(intent3);
            }else if (content.contains("connect&")){//申请授权
                Intent intent4 = new Intent();
                intent4.putExtra("type","connect");
                // The room id is the text after the last ampersand, so "connect&1234" gives
                // "1234". Because this branch requires "connect&", lastIndexOf is never -1, and a
                // message ending in & gives an empty id.
                intent4.putExtra("roomid", content.substring(content.lastIndexOf("&") + 1));
                intent4.setAction("com.bxbx.notify");
                context.sendBroadcast(intent4);
            }


        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            //跳转至对应的页面
            if (("" + bundle.getString(JPushInterface.EXTRA_EXTRA)).contains("homework_")) {
                Intent i = new Intent(context, ExercisebookActivity.class);
                // NEW_TASK is required when an activity is started from a context that is not an
                // activity, such as a receiver's context.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else {
                Intent i = new Intent(context, MessageActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
            //当用户点击消息就将通知栏中的消息清除
            JPushInterface.clearAllNotifications(context);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // A missing extra reads as false, so it is logged as disconnected.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

}
