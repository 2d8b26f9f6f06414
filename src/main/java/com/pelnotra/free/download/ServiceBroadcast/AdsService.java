/*
 * Background service that, while the user default downloadcomplete is empty, polls an ad server
 * every 10 seconds and copies each listed app into the local database once per package name. The
 * timer task posts app_id=1 with a blocking client, so parsing and inserts run on the timer
 * thread. When AppInstallNotifyReceiver stores downloadcomplete as 1, ticks stop fetching and
 * onDestroy no longer restarts the service.
 */
package com.pelnotra.free.download.ServiceBroadcast;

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
import com.pelnotra.free.download.Object.AdsData;
import com.pelnotra.free.download.Object.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class AdsService extends Service{

	String url = "http://ads-server.example/adsremover/index.php/adsremover/get_app_data";
	Context mcontext;
	Timer time;
	AdsData adsData;
	
	@Override
	public void onCreate() {
		super.onCreate();
		mcontext = this;
		 if (null == time) {
	            time = new Timer();
	            // First tick after 500 ms, then every 10000 ms; at a fixed rate, a tick delayed by
	            // a slow request is followed by catch-up ticks in quick succession.
	            time.scheduleAtFixedRate(new Timertask(), 500, 10000);
	        }
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		time.cancel();
		// Unless the flag is set, the service starts itself again right after being destroyed, so
		// polling resumes with a fresh timer.
		if(Utils.getFromUserDefaults(AdsService.this, "downloadcomplete").equals("")){
			Intent mservice = new Intent(getApplicationContext(), AdsService.class);
	        startService(mservice);
		}
		
	}

	public class Timertask extends TimerTask {
		
		@Override
		public void run() {
			if(Utils.getFromUserDefaults(AdsService.this, "downloadcomplete").equals("")){
				getAppData();
				Log.e("service running", "true");
			}
		}
	}
	
	public void getAppData() {
		RequestParams params = new RequestParams();
		params.add("app_id", "1");
		
		Log.e("request params", "" + params.toString());
		// The reply is handled on this thread, before the timer's next tick.
		AsyncHttpClient client = new SyncHttpClient();
		// A request may take up to 60000 ms, longer than the 10000 ms timer period.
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
			
			Database db = new Database(mcontext);
			
			Gson gson = new Gson();
			adsData = gson.fromJson(response, AdsData.class);
			
			for(int i = 0; i < adsData.adsList.size(); i++){
				db.open();
				// Rows are matched by package name, so an app already stored is skipped and a
				// repeated list entry is inserted once.
				Cursor cursor = db.getUniqueRecord(adsData.adsList.get(i).app_package_name);
				Log.e("cursour count", "" + cursor.getCount());
				if(cursor.getCount() > 0){
					db.close();
				}
				else{
					db.inserAdsData(
							adsData.adsList.get(i).app_id, 
							adsData.adsList.get(i).app_package_name,
							adsData.adsList.get(i).app_name, 
							adsData.adsList.get(i).app_icon,
							"0", "0", "0");
				}
				cursor.close();
				db.close();
			}
			
		}

		/**
		 * A failed request is ignored; the next tick simply tries again.
		 */
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {

		}
	}

}
