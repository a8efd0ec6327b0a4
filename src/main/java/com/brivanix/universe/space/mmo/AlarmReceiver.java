package com.brivanix.universe.space.mmo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Reached by the downloader's retry alarm: starts the download service again if required. */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MainActivity.startDownloadServiceIfRequired(context);
    }
}
