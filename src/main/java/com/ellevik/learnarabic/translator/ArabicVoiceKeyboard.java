/*
 * Walks the user through turning on the app's voice input method in three steps. 1 enables it in
 * system settings, 2 picks it as the current keyboard and 3 is done. setup_step is recomputed in
 * onResume from the enabled list and the default input method, and is also set by a broadcast
 * receiver when the input method changes. setScreen then relabels the single main button, whose
 * click performs the action for the current step. The receiver is registered in onCreate and
 * unregistered in onDestroy. Storage permissions are requested on every creation.
 */
package com.ellevik.learnarabic.translator;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ellevik.learnarabic.translator.ime.AmharicIMEVoice;
import com.ellevik.learnarabic.translator.service.SimpleKeyboardService;
import com.ellevik.learnarabic.translator.utils.Prefrences;

import java.util.ArrayList;
import java.util.List;

public class ArabicVoiceKeyboard extends BaseActivity {
    /**
     * Name of the private SharedPreferences file opened in onCreate.
     */
    public static final String PREFS_NAME = "amharicvoicekeyboard";
    public AlertDialog alertDialog;
    /**
     * Request code passed to requestPermissions in checkAndRequestPermissions.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 18;
    SharedPreferences sharedPreferences;
    Button settingsButton, disableBtn;
    private boolean isDarkMode;
    private FrameLayout adContainerView;
    int adcounter = 0;


    /**
     * get the activity for finish
     */
    private static Activity activity;

    /**
     * True when AmharicIMEVoice appears among the enabled input methods, compared by service class
     * name. This means it is switched on in settings, not that it is the active keyboard.
     */
    public static boolean isThisImeEnabled(Context imeContext, InputMethodManager imm) {
        final List<InputMethodInfo> inputMethods = imm.getEnabledInputMethodList();
        for (InputMethodInfo method : inputMethods) {
            if (AmharicIMEVoice.class.getName().equals(method.getServiceName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Finishes the instance most recently stored in onCreate, so code without a reference to the
     * screen can close it.
     */
    public static void finishActivity() {
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arabic_voice_keyboard);

        //AddTracker

        sendScreenAnalytics(ArabicVoiceKeyboard.this,"Keyboard setting");

        //ShowAds
        showIndexAd();
        showBanner();

        isDarkMode = Prefrences.getDayNightprefs(this);

        ImageView backBtn = findViewById(R.id.back_arrow);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs on every creation; the system only shows a prompt for permissions not yet granted.
        checkAndRequestPermissions();

        mVoiceReceiver = new InputMethodChangeVoiceReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED);
        // Registered here so the step updates while the system picker, opened from this screen,
        // changes the keyboard; onDestroy unregisters it.
        this.registerReceiver(mVoiceReceiver, filter);

        sharedPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        activity = this;
        // Needed by checkKeyboardSetup, which first runs in onResume after onCreate has set this.
        mImmVoice = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);


        settingsButton = findViewById(R.id.setting_button);
        disableBtn= findViewById(R.id.disable_button);
        disableBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Opens the system picker so the user can switch to another keyboard; the button
                // is only visible on step 3.
                imeManager.showInputMethodPicker();

                sendEventAnalytics("Disable keyboard button","clicked");

            }
        });
        settingsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)  {
                // One button serves all three steps: step 1 opens input settings, step 2 opens the
                // picker, and any other step finishes the screen.
                if(setup_step == 1)  {
                    sendEventAnalytics("Enable keyboard button","clicked");

                    enableKeyBoard();
                    // SimpleKeyboardService is started together with the system input settings screen.
                    Intent serviceIntent = new Intent(ArabicVoiceKeyboard.this, SimpleKeyboardService.class);
                    // Started together with the input settings screen on the step 1 click.
                    startService(serviceIntent);

                } else if(setup_step == 2) {
                    InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    sendEventAnalytics("Select keyboard button","clicked");
                    imeManager.showInputMethodPicker();
                }
                else {
                    sendEventAnalytics("Done keyboard button","clicked");
                    finish();
                }
            }

        });
        handleTheme();

    }

    /**
     * Must run after settingsButton and disableBtn are assigned in onCreate; in light mode the
     * layout styling stays.
     */
    private void handleTheme() {
     if(isDarkMode){
         handleCommonThemeViews();

         settingsButton.setBackground(ContextCompat.getDrawable(this, R.drawable.darkmode_bg_keyboard_btn));
         disableBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.darkmode_bg_keyboard_btn));
         ((TextView) findViewById(R.id.keyboard_txt)).setTextColor(Color.WHITE);
         settingsButton.setTextColor(Color.WHITE);
         disableBtn.setTextColor(Color.WHITE);
     }
    }


    private InputMethodManager mImmVoice;
    private InputMethodChangeVoiceReceiver mVoiceReceiver;

    public boolean isInputMethodEnabled() {
        // This setting holds a flattened component name of the form package/class, which
        // unflattenFromString turns back into a ComponentName.
        String enabledInputMethodIdStr = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        if(enabledInputMethodIdStr !=  null) {
            ComponentName enabledInputMethodId = ComponentName.unflattenFromString(enabledInputMethodIdStr);
            ComponentName pkgClass = new ComponentName(this, AmharicIMEVoice.class);
            // True only when the current default keyboard is exactly the AmharicIMEVoice component
            // of this package; a null setting gives false above.
            return pkgClass.equals(enabledInputMethodId);
        }
        return false;
    }

    /**
     * Tries the store's market URI first; if no app takes it, opens the web store URL and finishes
     * this screen. If that fails too, nothing happens.
     */
    private void rateApp(){
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName()));
            startActivity(rateIntent);
        } catch (Exception e) {
            try {
                Uri uri = Uri.parse("https://market.android.com/details?id=" + getPackageName());
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(launchBrowser);
                finish();
            } catch (Exception e2) {
            }
        }
    }
    /**
     * Sends plain text with a subject through the system chooser, titled "Share via".
     */
    private void shareMessage(String subject,String description) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, description);
        startActivity(Intent.createChooser(emailIntent, "Share via"));
    }
    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, pairing with the registration in onCreate.
        this.unregisterReceiver(mVoiceReceiver);
        super.onDestroy();
    }

    /**
     * start the input method in keyboard list when press setting button
     */
    public void enableKeyBoard() {
        Intent intent = new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS);
        // The step is re-read in onResume when the user comes back from settings.
        startActivityForResult(intent, 0);
    }

    /**
     * Example: enabled in settings but not the default gives step 2; enabled and the default gives
     * 3; not enabled gives 1 whatever the default is.
     */
    private void checkKeyboardSetup() {
        if (isThisImeEnabled(ArabicVoiceKeyboard.this, mImmVoice)) {
            setup_step = 2;
            if (isInputMethodEnabled()) {
                setup_step = 3;
            }
        } else {
            setup_step = 1;
        }
    }

    /**
     * Holds 1, 2 or 3; it starts at 1 until onResume or the receiver sets it.
     */
    int setup_step = 1;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again after returning from settings or the picker, so the
        // button always matches the real keyboard state.
        checkKeyboardSetup();
        setScreen();

    }

    private void setScreen() {
        // Only 1 to 3 are handled; the shown code assigns no other value, and any other value
        // would leave the screen as it is.
        switch (setup_step) {
            case 1:
                setupScreen_1(); // setting screen
                break;
            case 2:
                setupScreen_2();
                break;
            case 3:
                setupScreen_3();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Step 1 puts back the button and text that the layout defines, for a return from a later step.
     */
    private void setupScreen_1() {
        ((Button) findViewById(R.id.setting_button)).setText("Enable Keyboard");
        ((TextView) findViewById(R.id.keyboard_txt)).setText("Enable Arabic Voice Keyboard in your input settings");
        // Hidden again here because step 3 shows it, and the user can drop back to an earlier
        // step.
        findViewById(R.id.disable_button).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.keyboard_illustration)).setImageResource(R.drawable.ic_keyboard_illustration);
    }


    /**
     * Step 2 keeps the first illustration and the hidden disable button, changing only the button
     * and the hint text.
     */
    private void setupScreen_2() {
        Button selectKeyboardButton = findViewById(R.id.setting_button);
        selectKeyboardButton.setText("Select Keyboard");
        ((TextView) findViewById(R.id.keyboard_txt)).setText("Select Arabic Voice Keyboard as input method");
        findViewById(R.id.disable_button).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.keyboard_illustration)).setImageResource(R.drawable.ic_keyboard_illustration);
    }

    /**
     * The only step that shows the disable button and the completed illustration.
     */
    private void setupScreen_3() {

        Button finishButton = findViewById(R.id.setting_button);
        finishButton.setText("Done");
        findViewById(R.id.disable_button).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.keyboard_txt)).setText("Disable keyboard by switching imput method");
        ((ImageView) findViewById(R.id.keyboard_illustration)).setImageResource(R.drawable.ic_keyboard_illustration_done);
    }


    /**
     * Chooses only between steps 2 and 3; step 1 comes back only through checkKeyboardSetup on the
     * next onResume.
     */
    public class InputMethodChangeVoiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(Intent.ACTION_INPUT_METHOD_CHANGED)) {
                if(isInputMethodEnabled()) {
                    setup_step = 3;
                } else {
                    setup_step = 2;
                }
                // Redraws at once, because this broadcast can arrive while the screen stays
                // resumed and onResume would not run.
                setScreen();
            }
        }
    }

    /**
     * Collects only the missing storage permissions and requests them together. For example, if
     * read is granted and write is not, the request array has one entry. Returns false when a
     * request was made and true when both were already granted.
     */
    private boolean checkAndRequestPermissions() {
        int writeExternalPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readExternalPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (writeExternalPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readExternalPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;

        }
        return true;
    }
}
