/*
 * Application subclass that publishes itself through a static context at startup, starts crash
 * reporting, and stores the bass-boost settings. These settings go in a private preferences file
 * through one cached preferences object and one cached editor. Setters write and commit at once,
 * and getters read with fixed defaults.
 */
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
		// Assigned before super.onCreate so that the static context is already set by the time
		// anything later in startup reads it.
		mContext = this;
		super.onCreate();
		Fabric.with(this, new Crashlytics());
	}

	/**
	 * Both stay null until first use; getSharedPref and getEditor fill them lazily.
	 */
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
		if (sp == null) {
			sp = getSharedPreferences("secrets", Context.MODE_PRIVATE);
		}
		return sp;
	}

	public SharedPreferences.Editor getEditor(){
		// The editor is cached, so the put and commit calls in each setter act on the same editor
		// instance.
		if (editor == null) {
			editor = getSharedPref().edit();
		}
		return editor;
	}
	//BASS PREF
	public void setIsBassEnable(Boolean var){
		this.getEditor().putBoolean("isBassEnable", var);
		this.getEditor().commit();
	}

	public boolean getIsBassEnable(){
		// Returns false until setIsBassEnable has been committed at least once.
		return this.getSharedPref().getBoolean("isBassEnable", false);
	}

	public void setBass(int var){
		this.getEditor().putInt("Bass", var);
		this.getEditor().commit();
	}

	public int getBass(){
		// Returns 0 when no bass value has been stored yet.
		return this.getSharedPref().getInt("Bass", 0);
	}


}
