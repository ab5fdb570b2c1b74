/*
 * Background service that blocks until this app's input method appears in the system's list of
 * enabled input methods, then returns, which lets the IntentService stop itself.
 */
package com.ellevik.learnarabic.translator.service;

import android.app.IntentService;
import android.content.Intent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

public class SimpleKeyboardService extends IntentService {

	public SimpleKeyboardService() {
		super("SimpleKeyboardService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		InputMethodManager manager;

		final String packageName = this.getPackageName();
		boolean imeIsEnabled = false;
		// Busy-waits until this package's input method shows up as enabled
		while (!imeIsEnabled) {
			// Fetched again on each pass, so a change made in system settings is seen on the next
			// scan.
			manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			for (InputMethodInfo imi : manager.getEnabledInputMethodList()) {
				if (imi.getPackageName().equals(packageName)) {
					imeIsEnabled = true;
				}
			}
		}
	}

}
