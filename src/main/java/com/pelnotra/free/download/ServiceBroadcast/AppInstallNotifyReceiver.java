/*
 * Reacts to package install broadcasts; removals are only logged. When a newly added package is
 * one AdsService stored in the database, it marks that package downloaded and sets the user
 * default downloadcomplete to 1, which stops AdsService polling. If this app's own task is in
 * front, it also tells its screens through a local broadcast named sendAppInstalled.
 */
package com.pelnotra.free.download.ServiceBroadcast;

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

    Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
            Log.e("package installed", "no");
        } else if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            // The data URI is package:<name>, so the scheme-specific part is the bare package
            // name, e.g. package:com.x gives com.x.
            String packagename = intent.getData().getEncodedSchemeSpecificPart();
            // Stays null if the package manager cannot find the package, and may then be sent as a
            // null appname extra.
            String appname = null;
            try{
	                ApplicationInfo app = context.getPackageManager().getApplicationInfo(packagename, 0);
	                context.getPackageManager().getApplicationIcon(app);
	                appname = (String) context.getPackageManager().getApplicationLabel(app);
            }catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Database db = new Database(context);
            db.open();
            Cursor c = db.getUniqueRecord(packagename);
            // Packages not in the database are ignored apart from closing the cursor and the
            // database.
            if (c.getCount() > 0) {
                db.open();
                db.updateDownload(packagename, "1");
                db.close();
                
                Utils.saveToUserDefaults(context, "downloadcomplete", "1");
                //Read app current App activity
                ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Asks for at most one task, the most recent, whose top activity decides whether
                // the app is in front.
                List<ActivityManager.RunningTaskInfo> taskInfo = mActivityManager.getRunningTasks(1);
                // With no task of this app there is nothing in front to tell.
                if (!taskInfo.isEmpty()) {
                    Log.d("current task :", "CURRENT Activity ::" + taskInfo.get(0).topActivity.getClass().getSimpleName());
                    ComponentName componentInfo = taskInfo.get(0).topActivity;
                    // Case-insensitive match against this app's own package name.
                    if (componentInfo.getPackageName().equalsIgnoreCase(context.getPackageName()) ){
                    	sendAppInstalled(packagename, appname);
                    }
                }
            }
            c.close();
            db.close();
        }
    }

    private void sendAppInstalled(String packagename, String appname) {
        Intent intent = new Intent("sendAppInstalled");
        sendAppInstalledBroadcast(intent, packagename, appname);
    }

    private void sendAppInstalledBroadcast(Intent intent, String packagename, String appname){
        intent.putExtra("message", packagename);
        intent.putExtra("appname", appname);
        // Uses the context saved in onReceive; the local broadcast reaches receivers registered in
        // this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
