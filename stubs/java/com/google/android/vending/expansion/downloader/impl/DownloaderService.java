/*
 * Stand-in for the APK expansion downloader library's DownloaderService (served nowhere here).
 * Started, it asks for the app's licence; refused, it says so in a notification and stops: it
 * fetches nothing and schedules no retry.
 */
package com.google.android.vending.expansion.downloader.impl;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.vending.licensing.LicenseChecker;

public abstract class DownloaderService extends Service {

    public static final String EXTRA_PENDING_INTENT = "EPI";
    private static final String CHANNEL_ID = "downloader";

    public abstract String getPublicKey();

    public abstract byte[] getSALT();

    public abstract String getAlarmReceiverClassName();

    /**
     * Gives no binder in this stub, unlike the library's DownloaderService, which returns its
     * service messenger's binder so clients can connect.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        new LicenseChecker(this, getPublicKey(), getSALT()).checkAccess(new LicenseChecker.Callback() {
            @Override
            public void dontAllow() {
                notifyUnlicensed(intent == null ? null : (PendingIntent) intent.getParcelableExtra(EXTRA_PENDING_INTENT));
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    private void notifyUnlicensed(PendingIntent contentIntent) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
        manager.notify(1, new Notification.Builder(this, CHANNEL_ID).setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText("Download failed because this app isn't licensed.")
                .setContentIntent(contentIntent)
                .build());
    }
}
