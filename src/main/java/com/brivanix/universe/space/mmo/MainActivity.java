package com.brivanix.universe.space.mmo;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

import java.io.File;

/**
 * The launcher. It starts the expansion-file download when a file of ExpansionConfig is not
 * delivered yet.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!expansionFilesDelivered()) {
            startDownloadServiceIfRequired(this);
        }
    }

    /** Starts OBBDownloaderService if required; its notification leads back to this activity. */
    static void startDownloadServiceIfRequired(Context context) {
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        DownloaderClientMarshaller.startDownloadServiceIfRequired(context, pendingIntent, OBBDownloaderService.class);
    }

    /** A file is delivered when main|patch.version.package.obb is in the OBB folder at its exact size. */
    private boolean expansionFilesDelivered() {
        for (ExpansionConfig.ExpansionFile file : ExpansionConfig.EXPANSION_FILES) {
            File obb = new File(getObbDir(), (file.isMain ? "main." : "patch.") + file.version + "." + getPackageName() + ".obb");
            if (!obb.isFile() || obb.length() != file.fileSize) {
                return false;
            }
        }
        return true;
    }
}
