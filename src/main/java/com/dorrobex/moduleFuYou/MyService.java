/*
 * Runs as a foreground service. Each start request builds a low-importance notification and
 * promotes the service with it under notification id 1, and destruction cancels the notification
 * with that same id. Binding is not supported, so only start requests drive the service.
 */
package com.dorrobex.moduleFuYou;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

//前台服务
public class MyService extends Service {
    private static final String ID = "channel_1";
    private static final String NAME = "前台服务";
    private static final String TAG = "MyService";

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //通知栏必须取消掉
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Id 1 matches the id passed to startForeground, so this removes the notification that
        // setForeground posted.
        nm.cancel(1);
        Log.e(TAG, "通知onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        // Runs on every start request; a repeated call replaces the notification with the same id
        // rather than adding a second one.
        setForeground();
        return super.onStartCommand(intent, flags, startId);
    }
    /**设置前台模式，需要在通知栏上显示通知图标*/
    private void setForeground() {
        /**1.定义通知栏展现的内容信息--标题等*/
        /**2.进行构建，最后返回一个Notification的对象，最后进行发送*/
        Notification.Builder builder = new Notification.Builder(this).setContentTitle("服务运行中")
                .setContentText("请保持运行").setSmallIcon(android.R.drawable.ic_menu_today)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),android.R.drawable.ic_menu_today));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android 8.0 起通知必须属于一个通知渠道
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel that already exists with the same values has no effect, so
            // calling this on each start still leaves one channel.
            nm.createNotificationChannel(new NotificationChannel(ID, NAME, NotificationManager.IMPORTANCE_LOW));
            builder.setChannelId(ID);
        }
        Notification build = builder.build();
        startForeground(1, build);
    }
}
