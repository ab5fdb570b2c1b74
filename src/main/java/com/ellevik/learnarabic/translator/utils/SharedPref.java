/*
 * Stores app settings in the private preferences file "SettingsPref", through one editor that the
 * constructor creates and every setter reuses. Each setter commits at once, so the value is
 * written before the call returns. Getters supply defaults when a key is absent, such as "small"
 * for the device and 1 for the database version.
 */
package com.ellevik.learnarabic.translator.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref{
	// Context
	Context _context;

	// Shared pref mode
	int PRIVATE_MODE = Context.MODE_PRIVATE;


	public static final String RATE_US = "rate_us_popup";
	public static final String AD_COUNT = "ad_count";
	// Sharedpref file name
	private static final String PREF_NAME = "SettingsPref";

	public static final String LANGUAGE = "language";
	// All Shared Preferences Keys
	public static final String KEYCHECKEDITEMPOSITION = "checkedItemPosition";
	public static final String KEY_DB = "db";
	public static final String DEVICE = "device";
	public static final String WORD = "word";
	public static final String PURCHASED = "purchased";
	public static final String FRLANGUAGE = "frlanguage";
	public static final String Alarmkey = "alarmkey";

	// Editor for Shared preferences
	SharedPreferences pref;
	SharedPreferences.Editor editor;

	// Constructor
	public SharedPref(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	public void setDevice(String device){

		editor.putString(DEVICE, device);
		editor.commit(); // commit changes

	}

	public String getDevice(){
		return pref.getString(DEVICE, "small");
	}

	public void setDbVersion(int dbversion){

		editor.putInt(KEY_DB, dbversion);
		editor.commit(); // commit changes

	}

	public int getDbVersion(){
		// The default of 1 makes DBManager.createDataBase treat a fresh install, or cleared
		// settings, as not yet copied, since 1 is not above DATABASE_VERSION.
		return pref.getInt(KEY_DB, 1);
	}

	public void saveCheckPosition(int id) {
		editor.putInt(KEYCHECKEDITEMPOSITION, id);

		// commit changes
		editor.commit();

	}

	public int getCheckPosition() {
		return pref.getInt(KEYCHECKEDITEMPOSITION, 0);
	}	
	

	/**
	 * Only ever stores true; nothing in this class clears the flag, so once it is set getRateUs
	 * keeps returning true.
	 */
	public void setRateUs(){
		editor.putBoolean(RATE_US, true);

		// commit changes
		editor.commit();
	}

	/**
	 * The count is kept under AD_COUNT; callers raise or reset it through setExitCount.
	 */
	public int getExitCount(){
		return pref.getInt(AD_COUNT, 0);
	}

	public void setExitCount(int counter){
		editor.putInt(AD_COUNT, counter);
		// commit changes
		editor.commit();
	}


	public boolean getRateUs() {
		return pref.getBoolean(RATE_US, false);
	}


	public int getLanguage() {
		// Defaults to 1, unlike the 0 default of Prefrences' "Language" key in the default store.
		return pref.getInt(LANGUAGE,1);
	}

	public void setLanguage(int i) {

		editor.putInt(LANGUAGE, i);
		editor.commit();
	}
	public int getword() {
		return pref.getInt(WORD,1);
	}

	public void setword(int i) {

		editor.putInt(WORD, i);
		editor.commit();
	}

	public void setPurchased(boolean pur) {

		editor.putBoolean(PURCHASED, pur);
		// commit changes
		editor.commit();
	}
	
	public boolean getPurchased() {
		return pref.getBoolean(PURCHASED, false);
	}	
	public void setfrlanguage(boolean pur) {

		editor.putBoolean(FRLANGUAGE, pur);
		// commit changes
		editor.commit();
	}

	public boolean getfrlanguage() {
		return pref.getBoolean(FRLANGUAGE, false);
	}
	
	public int getAlarm() {
		return pref.getInt(Alarmkey,0);
	}

	public void setAlarm(int id) {
		editor.putInt(Alarmkey, id);

		// commit changes
		editor.commit();

	}
}
