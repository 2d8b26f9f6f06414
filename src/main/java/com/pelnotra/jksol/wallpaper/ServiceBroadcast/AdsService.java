/*
 * Runs in the background while the "downloadcomplete" user default is empty, polling a remote
 * endpoint for a list of apps. It records each app not yet known in the local Database, with its
 * last three fields set to "0". onCreate starts a Timer whose Timertask calls getAppData. That
 * call posts synchronously, so AppDataResponseHandler parses the JSON with Gson and inserts rows
 * on the timer thread. When destroyed, the service cancels its timer and starts itself again
 * unless the default has been set. AppInstallNotifyReceiver sets it once a listed package is
 * installed.
 */
package com.pelnotra.jksol.wallpaper.ServiceBroadcast;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.pelnotra.free.download.FiveStar.Database;
import com.pelnotra.jksol.wallpaper.Object.AdsData;
import com.pelnotra.free.download.Object.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class AdsService extends Service {

    Timer time;
    String url = "https://ads.example/adsremover/index.php/adsremover/get_app_data";
    AdsData adsData;
    Context mcontext;

    @Override
    public void onCreate() {
        super.onCreate();

        this.mcontext = AdsService.this;

        // The null check guards against starting a second timer on this instance.
        if (this.time == null) {
            this.time = new Timer();
            // The first run comes after 500 ms, then every 10,000 ms measured from the scheduled
            // start times rather than from the end of each run.
            this.time.scheduleAtFixedRate(new Timertask(), 500, 10000);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Returning null means clients cannot bind; the service runs only when started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before a restart, so the new instance's onCreate starts the only
        // polling timer.
        time.cancel();
        // Restart itself until an advertised app has been installed
        if (Utils.getFromUserDefaults(this, "downloadcomplete").equals("")) {
            startService(new Intent(getApplicationContext(), AdsService.class));
        }
    }

    /**
     * Posts app_id=1 with a 60-second timeout. The reply reaches AppDataResponseHandler
     * before this returns.
     */
    public void getAppData() {

        RequestParams params = new RequestParams();
        params.add("app_id", "1");

        Log.e("request params", "" + params.toString());
        // SyncHttpClient blocks the timer thread for up to the 60 s timeout. A Timer runs its
        // tasks one at a time, so later ticks wait behind a slow request.
        AsyncHttpClient client = new SyncHttpClient();
        client.setTimeout(60000);

        client.post(url, params, new AppDataResponseHandler());
    }


    public class AppDataResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();

        }

        @Override
        public void onFinish() {
            super.onFinish();

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String response = new String(responseBody);
            Log.e("AppData", "" + response);

            Database myDatabase = new Database(mcontext);

            adsData = new Gson().fromJson(response, AdsData.class);
            // A package name already present in the database is skipped, and only new packages are
            // inserted, so repeated polls every ten seconds do not duplicate rows.
            for (int i = 0; i < adsData.adsList.size(); i++) {
                myDatabase.open();
                Cursor c = myDatabase.getUniqueRecord(adsData.adsList.get(i).app_package_name);
                Log.e("cursour count", "" + c.getCount());
                if (c.getCount() > 0) {
                    myDatabase.close();
                } else {

                    // New rows take the id, package, name and icon from the response and "0" for
                    // the three remaining columns. AppInstallNotifyReceiver later marks a matched
                    // package's download as "1".
                    myDatabase.inserAdsData(adsData.adsList.get(i).app_id,
                            adsData.adsList.get(i).app_package_name,
                            adsData.adsList.get(i).app_name,
                            adsData.adsList.get(i).app_icon,
                            "0",
                            "0",
                            "0");
                }
                c.close();
                myDatabase.close();
            }


        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        }
    }

    public class Timertask extends TimerTask {

        @Override
        public void run() {
            // The flag is checked on every tick. Once it is set, the task keeps firing but sends
            // no more requests.
            if (Utils.getFromUserDefaults(AdsService.this, "downloadcomplete").equals("")) {
                getAppData();
                Log.e("service running", "true");
            }
        }
    }
}
