/*
 * Runs AdsService against a local AdsServer and checks what it stores in the Database, when it
 * polls, and what AppInstallNotifyReceiver does when a package is installed. startWithAdsServer
 * writes the reply, makes the table, starts the app and builds the service from the intent the
 * main screen started. awaitPolls waits on the server's request count and the database, and
 * downloadFlag reads the stored rows back. After each test, stopServer destroys every service
 * built and stops the server.
 */
package com.pelnotra.free.download.ServiceBroadcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.pelnotra.free.download.Activity.MusicPlayerActivity;
import com.pelnotra.free.download.AppFixture;
import com.pelnotra.free.download.FiveStar.Database;
import com.pelnotra.free.download.Object.Utils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.AdsServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends AppFixture {
    private static final String GAME = "com.example.game", PHOTO = "com.example.photo";
    /**
     * Made in startWithAdsServer, which every test calls, so stopServer always has one to stop.
     */
    private AdsServer server;
    private final List<ServiceController<AdsService>> services = new ArrayList<>();

    @After
    public void stopServer() {
        for (ServiceController<AdsService> service : services) {
            service.destroy();
        }
        server.stop();
    }

    /**
     * Starts the app with the ads server serving two apps, and AdsService as the main screen
     * starts it, pointed at that server.
     */
    private void startWithAdsServer() throws Exception {
        // The reply names two apps, GAME then PHOTO, both with app_send 0, under status_code 1.
        File json = storage.newFile("apps.json");
        Files.write(json.toPath(), ("{\"status_code\":\"1\",\"msg\":\"ok\",\"info\":["
                + "{\"app_id\":\"11\",\"app_name\":\"Five Star Game\",\"app_package_name\":\"" + GAME + "\",\"app_send\":\"0\","
                + "\"app_created\":\"2016-05-01\",\"app_icon\":\"http://127.0.0.1/game.png\"},"
                + "{\"app_id\":\"12\",\"app_name\":\"Photo Tool\",\"app_package_name\":\"" + PHOTO + "\",\"app_send\":\"0\","
                + "\"app_created\":\"2016-05-02\",\"app_icon\":\"http://127.0.0.1/photo.png\"}]}").getBytes("UTF-8"));
        server = new AdsServer(json);
        // The table is made before the service's thread and this one both open the database.
        new Database(org.robolectric.RuntimeEnvironment.getApplication()).open().close();
        startApp();
        startAdsService();
    }

    private void startAdsService() {
        // The intent comes from the main screen's startService, so its class is checked first; the
        // url is set before create() because the service may poll from there, and the controller
        // is kept for stopServer.
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(AdsService.class.getName(), started.getComponent().getClassName());
        ServiceController<AdsService> service = Robolectric.buildService(AdsService.class, started);
        service.get().url = server.url();
        service.create();
        services.add(service);
    }

    private void awaitPolls(int polls) throws InterruptedException {
        // Waits up to 1000 rounds of 10 ms, about ten seconds, until the server has seen the given
        // number of requests and the PHOTO row exists, then 200 ms more and one idle before the
        // rows are read.
        for (int i = 0; i < 1000 && (server.requests < polls || downloadFlag(PHOTO) == null); i++) {
            Thread.sleep(10);
            idle();
        }
        Thread.sleep(200);
        idle();
    }

    /**
     * The download flag of the package's rows, one character a row; null for no row.
     */
    private String downloadFlag(String packageName) {
        // Reads every row stored for the package, so a duplicate shows as a longer string: two
        // rows with flag 0 give "00", where one gives "0".
        Database db = new Database(activity).open();
        Cursor c = db.getUniqueRecord(packageName);
        String flags = c.getCount() == 0 ? null : "";
        while (c.moveToNext()) {
            flags += c.getString(c.getColumnIndex("is_download"));
        }
        c.close();
        db.close();
        return flags;
    }

    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // Installed before the broadcast, so the package manager already knows the package and its
        // label when the receiver runs.
        shadowOf(activity.getPackageManager()).installPackage(info);
        // Robolectric registers manifest receivers without their data schemes, so the broadcast
        // names the receiver that the manifest registers for it.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName))
                .setClass(activity, AppInstallNotifyReceiver.class));
        idle();
    }

    @Test
    public void theAdsServiceStoresEachPromotedAppOnce() throws Exception {
        startWithAdsServer();
        awaitPolls(1);
        assertEquals("0", downloadFlag(GAME));
        assertEquals("0", downloadFlag(PHOTO));

        // A second start of the service makes a second request, yet each app keeps exactly one
        // row.
        activity.startService(new Intent(activity, AdsService.class));
        startAdsService();
        awaitPolls(2);
        assertEquals(2, server.requests);
        assertEquals("0", downloadFlag(GAME));
        assertEquals("0", downloadFlag(PHOTO));
    }

    @Test
    public void theAdsServicePollsAgainTenSecondsLater() throws Exception {
        startWithAdsServer();
        // Up to 1200 rounds of 10 ms, about twelve seconds, leave room for a second poll about ten
        // seconds after the first; no looper idling is done.
        for (int i = 0; i < 1200 && server.requests < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals(2, server.requests);
    }

    @Test
    public void aFinishedDownloadStopsThePolling() throws Exception {
        // The downloadcomplete setting is saved before the start; 1.5 s later the server has seen
        // no request and nothing is stored.
        Utils.saveToUserDefaults(org.robolectric.RuntimeEnvironment.getApplication(), "downloadcomplete", "1");
        startWithAdsServer();
        Thread.sleep(1500);
        idle();
        assertEquals(0, server.requests);
        assertEquals(null, downloadFlag(GAME));
    }

    @Test
    public void installingAPromotedAppMarksItAndTellsTheScreenInFront() throws Exception {
        startWithAdsServer();
        awaitPolls(1);
        // A task whose top activity is MusicPlayerActivity makes this app's screen the one in
        // front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(activity, MusicPlayerActivity.class);
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setTasks(Collections.singletonList(task));
        final List<Intent> told = new ArrayList<>();
        // Records each local broadcast with the action sendAppInstalled.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told.add(intent);
            }
        }, new IntentFilter("sendAppInstalled"));

        // A package the server did not promote changes nothing: downloadcomplete stays empty, GAME
        // stays 0 and no broadcast is sent.
        install("com.example.other", "Other");
        assertEquals("", Utils.getFromUserDefaults(activity, "downloadcomplete"));
        assertEquals("0", downloadFlag(GAME));
        assertEquals(0, told.size());

        // Installing GAME flips only its flag, sets downloadcomplete to 1 and sends one broadcast
        // carrying the package name as message and the label as appname.
        install(GAME, "Five Star Game");
        assertEquals("1", downloadFlag(GAME));
        assertEquals("0", downloadFlag(PHOTO));
        assertEquals("1", Utils.getFromUserDefaults(activity, "downloadcomplete"));
        assertEquals(1, told.size());
        assertEquals(GAME, told.get(0).getStringExtra("message"));
        assertEquals("Five Star Game", told.get(0).getStringExtra("appname"));

        // With no task of this app in front, the app is marked and no screen is told.
        shadowOf(activityManager).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        install(PHOTO, "Photo Tool");
        assertEquals("1", downloadFlag(PHOTO));
        assertEquals(1, told.size());
    }
}
