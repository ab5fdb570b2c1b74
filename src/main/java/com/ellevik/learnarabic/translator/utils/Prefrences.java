/*
 * Reads and writes a few app settings in the default SharedPreferences: a theme flag, a language
 * number and a word of the day kept under four separate keys. The theme and language setters save
 * with apply, which writes in the background, while the word setters use commit, which writes
 * before returning. Each getter falls back to a fixed default until its setter has run.
 */
package com.ellevik.learnarabic.translator.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Prefrences {
	SharedPreferences prefs;
	Context context;

	public Prefrences(Context context) {
		this.context = context;

	}

	/**
	 * Static, so callers need only a Context; the theme value defaults to false when it has never
	 * been set.
	 */
	public static void setDayNightPrefs(boolean daynight, Context con) {

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(con);
		prefs.edit().putBoolean("theme", daynight).apply();

	}

	public static boolean getDayNightprefs(Context con) {

		return PreferenceManager.getDefaultSharedPreferences(con).getBoolean(
				"theme", false);
	}
	public void setLanguagePrefs(Integer language) {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefs.edit().putInt("Language", language).apply();

	}

	public int getLanguageprefs() {

		// The "Language" key in the default store is separate from SharedPref's "language" key in
		// its own file, and it defaults to 0 rather than 1.
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(
				"Language", 0);
	}
	public void setWordoftheDay(String word) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("Wordoftheday", word).commit();
	}

	public String getWordoftheDayPref() {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(
				"Wordoftheday", "\u0623\u064e\u0631\u064e\u0627\u0643\u0650 \u0641\u0650\u064a\u0652 \u0645\u064e\u0627\u0628\u064e\u0639\u0652\u062f\u064f");
	}

	public void setHindiWordoftheDay(String word) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("hindi", word).commit();
	}

	public String getHindiWordoftheDayPref() {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(
				"hindi", "\u092c\u093e\u0926 \u092e\u0947\u0902 \u092e\u093f\u0932\u0924\u0947 \u0939\u0948\u0902");
	}
	public void setEnglishWordoftheDay(String word) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("english", word).commit();
	}

	public String getEnglishWordoftheDayPref() {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(
				"english", "See you later");
	}

	public void setUrduWordoftheDay(String word) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("urdu", word).commit();
	}

	public String getUrduWordoftheDayPref() {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(
				"urdu", "\u0628\u0639\u062f \u0645\u06cc\u06ba \u0645\u0644\u062a\u06d2 \u06c1\u06cc\u06ba");
	}
}
