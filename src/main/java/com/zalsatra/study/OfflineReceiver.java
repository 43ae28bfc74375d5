/*
 * Handles a forced logout. On receiving its broadcast it wipes the saved app preferences and opens
 * DialogActivity with an offline marker. OfflineDialog builds a dialog that the user cannot
 * dismiss; its one button opens the login screen and then calls ActivityCollector.finishAll().
 */
package com.zalsatra.study;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.WindowManager;

import com.yu.utils.ActivityCollector;

public class OfflineReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sp = context.getSharedPreferences("appinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // clear() followed by commit() removes every key in appinfo, including the u_id that
        // PostalActivity reads. commit writes the change before the dialog activity is started.
        editor.clear();
        editor.commit();
        Intent intent1 = new Intent(context, DialogActivity.class);
        // A receiver's Context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent1.putExtra("type", "offline");
        context.startActivity(intent1);
    }

    public void OfflineDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("不学不行-下线通知").setMessage("该账号已在其它设备登录").setCancelable(false).
                setNegativeButton("重新登录", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        ActivityCollector.finishAll();
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        // The dialog is built from a plain Context, so it is given a window type: TYPE_TOAST on
        // API 19 and above, TYPE_SYSTEM_ALERT below that.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        else
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }
}
