/*
 * Reacts to package install broadcasts. When a newly added package matches a row in the local
 * Database, it marks that row downloaded and sets the "downloadcomplete" user default to "1",
 * which stops AdsService from polling and restarting. If this app's own task is on top, it also
 * sends a local "sendAppInstalled" broadcast carrying the package name and label. Removal
 * broadcasts are only logged.
 */
package com.pelnotra.jksol.wallpaper.ServiceBroadcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.pelnotra.free.download.FiveStar.Database;
import com.pelnotra.free.download.Object.Utils;

import java.util.List;

public class AppInstallNotifyReceiver extends BroadcastReceiver {
    /**
     * Holds the context from the latest onReceive so sendAppInstalledBroadcast can reach
     * LocalBroadcastManager.
     */
    Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED"))
        {
            Log.e("package installed", "no");
        }
        else if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED"))
        {

            String appname = null;
            // For a "package:" data URI, the scheme-specific part is the package name itself.
            String installedPackageName = intent.getData().getEncodedSchemeSpecificPart();

            // If the package cannot be found, appname stays null and is sent as a null "appname"
            // extra.
            try {
                ApplicationInfo app = context.getPackageManager().getApplicationInfo(installedPackageName, 0);
                context.getPackageManager().getApplicationIcon(app);
                appname = (String) context.getPackageManager().getApplicationLabel(app);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


            Database myDatabase = new Database(context);
            myDatabase.open();
            Cursor c = myDatabase.getUniqueRecord(installedPackageName);
            // Only packages already recorded in the database count; any other install leaves both
            // the database and the flag untouched.
            if (c.getCount() > 0) {
                myDatabase.open();
                myDatabase.updateDownload(installedPackageName, "1");
                myDatabase.close();

                Utils.saveToUserDefaults(context, "downloadcomplete", "1");
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningTasks(1) returns at most the top task, and on newer Android versions
                // it reports only the caller's own tasks.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                // With no task of this app there is nothing in front to tell.
                if (!taskInfo.isEmpty()) {
                    Log.d("current task :", "CURRENT Activity ::"
                            + taskInfo.get(0).topActivity.getClass().getSimpleName());

                    ComponentName componentInfo = taskInfo.get(0).topActivity;
                    // Only notify when this app is in the foreground
                    if (componentInfo.getPackageName().equalsIgnoreCase(context.getPackageName())){
                        sendAppInstalled(installedPackageName, appname);

                    }
                }
            }
            // The cursor and database are closed whether or not the package matched.
            c.close();
            myDatabase.close();
        }
    }

    private void sendAppInstalled(String packagename, String appname){
        // "sendAppInstalled" is the action a local receiver must register for to get the package
        // name under "message" and the label under "appname".
        Intent intent = new Intent("sendAppInstalled");
        sendAppInstalledBroadcast(intent, packagename, appname);
    }

    private void sendAppInstalledBroadcast(Intent intent, String packagename, String appname) {

        intent.putExtra("message", packagename);
        intent.putExtra("appname", appname);
        // LocalBroadcastManager delivers only to receivers registered inside this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }
}
