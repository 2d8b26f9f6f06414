package com.pelnotra.free.download.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class GlobalClass extends MultiDexApplication {

	public static int globalvar = 0;
	public static Context mContext;

	@Override
	public void onCreate() {
		mContext = this;
		super.onCreate();
		Fabric.with(this, new Crashlytics());
	}

	SharedPreferences sp;
	SharedPreferences.Editor editor;
	public void init(){
		sp = null;
		editor = null;
	}

	public static Context getmContext() {
		return mContext;
	}

	public SharedPreferences getSharedPref(){

		SharedPreferences sp = this.sp == null ? this.getSharedPreferences("secrets", Context.MODE_PRIVATE) : this.sp ;
		this.sp = sp;
		return sp;
	}

	public SharedPreferences.Editor getEditor(){
		SharedPreferences.Editor e = this.editor == null ? this.getSharedPref().edit() : this.editor;
		this.editor = e;
		return e;
	}
	//BASS PREF
	public void setIsBassEnable(Boolean var){
		this.getEditor().putBoolean("isBassEnable", var);
		this.getEditor().commit();
	}

	public boolean getIsBassEnable(){
		return this.getSharedPref().getBoolean("isBassEnable", false);
	}

	public void setBass(int var){
		this.getEditor().putInt("Bass", var);
		this.getEditor().commit();
	}

	public int getBass(){
		return this.getSharedPref().getInt("Bass", 0);
	}


}
