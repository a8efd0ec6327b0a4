/*
 * Robolectric tests of the launcher's expansion-file check, of the download service as the stub
 * library runs it, and of the retry alarm's receiver. launch starts whatever activity the manifest
 * names as launcher and returns the service intent it started. Each test therefore checks how the
 * installed app reacts, not MainActivity called directly. The expansion file's name and size in
 * the first test must match ExpansionConfig's main entry.
 */
package com.brivanix.universe.space.mmo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void mountSharedStorage() {
        // Adds an external storage folder before each test for the OBB folder to sit in.
        ShadowEnvironment.addExternalDir("storage");
    }

    /** Starts the launcher activity as the host does; answers the service it started, if any. */
    private Intent launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
        // Null when the activity started no service; reading the intent also takes it off the
        // queue.
        return shadowOf(app).getNextStartedService();
    }

    private String launchedService() throws Exception {
        return launch().getComponent().getClassName();
    }

    @Test
    public void launcherStartsTheDownloadUnlessTheExpansionFileIsThereAtItsSize() throws Exception {
        assertEquals(OBBDownloaderService.class.getName(), launchedService());

        // Version 104 and 310533367 bytes must match ExpansionConfig's main entry. setLength gives
        // the file that size without writing its content.
        try (RandomAccessFile obb = new RandomAccessFile(new File(app.getObbDir(), "main.104." + app.getPackageName() + ".obb"), "rw")) {
            obb.setLength(310533367L);
            assertNull(launch());
            // One byte short counts as not delivered, which shows the check compares the exact
            // size, not a minimum.
            obb.setLength(310533366L);
            assertEquals(OBBDownloaderService.class.getName(), launchedService());
        }
    }

    @Test
    public void downloadServiceIsRefusedTheLicenceAndSaysSo() throws Exception {
        String[] obbFiles = app.getObbDir().list();
        // Gives the service the intent the launcher started, with its pending intent extra, and
        // runs one start command; the test expects the licence to be refused.
        Service service = Robolectric.buildService(OBBDownloaderService.class, launch()).create().startCommand(0, 1).get();

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Download failed because this app isn't licensed.", shadowOf(notification).getContentText());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The refused download adds and removes no OBB file.
        assertArrayEquals(obbFiles, app.getObbDir().list());
        // The refusal starts no further service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void retryAlarmStartsTheDownloadServiceAgain() throws Exception {
        // Sends the broadcast to whatever class the service names as its alarm receiver, so the
        // test fails if that name and the receiver drift apart.
        app.sendBroadcast(new Intent().setClassName(app, new OBBDownloaderService().getAlarmReceiverClassName()));
        // Runs the queued broadcast on the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(OBBDownloaderService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
