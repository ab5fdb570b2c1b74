/*
 * Runs the home screen, which has a two-page pager switched by two buttons, a language spinner
 * whose index is saved for other screens, a dark/light switch and rate-us dialogs. At startup it
 * also prepares the database and schedules a daily alarm. onCreate wires every listener first and
 * calls handleTheme last, so checking the switch there goes through the same listener as a user
 * tap. isDarkMode is the shared state: the theme methods set it, and the page listener reads it to
 * pick which selected-tab image to show.
 */
package com.ellevik.learnarabic.translator;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.ellevik.learnarabic.translator.adapters.FragmentPagerAdapter;
import com.ellevik.learnarabic.translator.classes.AlarmReceiver;
import com.ellevik.learnarabic.translator.utils.DBManager;
import com.ellevik.learnarabic.translator.utils.Prefrences;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends BaseActivity {

    ViewPager viewPager;
    TabLayout tabLayout;
    private Spinner SpinnerLan;
    ScrollView layoutLearnArabic;
    RelativeLayout layoutOthers;
    Prefrences prefrences;
    private String LangName;
    private int LangPosition;
    private boolean LangLastPosition;
    private TextView spinnerText;
    ImageView tabImages, night, day, rateUs, spinnerLangIcon, illustration, btnlearnarabic, learnArabicBtn, otherBtn;
    RelativeLayout rlMain, rlHeader;
    TextView headerText;
    /**
     * Starts from the saved preference and is then kept in step by changeViewsToDark and
     * changeViewToDay.
     */
    public boolean isDarkMode;
    Switch switchDayNight;
    Button btnother;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        sendScreenAnalytics(this, "Main activity");
        showBanner();
        isDarkMode = Prefrences.getDayNightprefs(this);
        headerText = findViewById(R.id.header_text);
        day = findViewById(R.id.day);
        night = findViewById(R.id.night);
        rlMain = findViewById(R.id.rl_main);
        rateUs = findViewById(R.id.rate_us);
        tabImages = findViewById(R.id.tab_image);
        spinnerLangIcon = findViewById(R.id.spinner_lang_icon);
        rlHeader = findViewById(R.id.rl_header);
        illustration = findViewById(R.id.illustration);
        learnArabicBtn = findViewById(R.id.learn_arabic_btn);
        otherBtn = findViewById(R.id.other_btn);

        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager());
        // Pages are filled before the adapter is handed to the pager.
        fragmentPagerAdapter.populateFragments();

        SpinnerLan = findViewById(R.id.SpinnerLan);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(fragmentPagerAdapter);


        // These buttons only move the pager; the page listener below updates the tab image, and it
        // also runs on swipes.
        learnArabicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });

        otherBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // A single image shows both tabs with the selected one highlighted. It is chosen
                // by page and by isDarkMode, so the theme flag must already be current when the
                // page changes.
                switch (position) {
                    case 0:
                        if (isDarkMode) {
                            tabImages.setImageResource(R.drawable.darkmode_learn_arabic_selected);
                        } else {
                            tabImages.setImageResource(R.drawable.tab_learn_arabic_selected);
                        }
                        break;

                    case 1:
                        if (isDarkMode) {
                            tabImages.setImageResource(R.drawable.darkmode_others_selected);
                        } else {
                            tabImages.setImageResource(R.drawable.tab_others_selected);
                        }

                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEventAnalytics("Rate us button", "clicked");
                rateUsAlert();
            }
        });


        // Both run on every launch; the alarm is replaced rather than added, as explained in
        // setAlarmEveryDay.
        initializeDb();
        setDailyAlarm();
        layoutLearnArabic = findViewById(R.id.layout_learnarabic);
        layoutOthers = findViewById(R.id.layout_others);
        prefrences = new Prefrences(getApplicationContext());
        LanguagesList();
        // Restores the saved index before the listener is attached; indices follow the order in
        // LanguagesList.
        SpinnerLan.setSelection(prefrences.getLanguageprefs());

        SpinnerLan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                sendEventAnalytics("Drop down", "selected");
                // Child 0 is the text view shown in the closed spinner. It can be null, hence the
                // check, and it is kept so that theme changes can recolor it later.
                spinnerText = (TextView) parent.getChildAt(0);
                if (isDarkMode && spinnerText != null) {
                    spinnerText.setTextColor(Color.WHITE);
                }
                // When LangLastPosition is true, the spinner is put back on LangPosition instead
                // of saving the new choice. Otherwise the choice is written to preferences, where
                // GrammarActivity reads it as selectedlanguage.
                if (LangLastPosition) {
                    LangName = parent.getItemAtPosition(LangPosition).toString();
                    SpinnerLan.setSelection(LangPosition);
                    LangLastPosition = true;

                } else {

                    prefrences.setLanguagePrefs(position);
                    LangName = parent.getItemAtPosition(position).toString();
                    LangPosition = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        switchDayNight = findViewById(R.id.day_night_switch);

        switchDayNight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sendEventAnalytics("Theme switch", "clicked");
                // The preference is written first and the views are recolored next; setting the
                // same adapter again makes the pager rebuild its pages under the new setting.
                if (isChecked) {
                    Prefrences.setDayNightPrefs(true, MainActivity.this);
                    changeViewsToDark();
                    viewPager.setAdapter(fragmentPagerAdapter);
                } else {
                    Prefrences.setDayNightPrefs(false, MainActivity.this);
                    changeViewToDay();
                    viewPager.setAdapter(fragmentPagerAdapter);
                }
            }
        });
        // Called after the switch listener exists, so in dark mode setChecked(true) fires it,
        // saving the preference and resetting the pager, and changeViewsToDark then runs a second
        // time. Passing true forces dark regardless of the saved flag.
        handleTheme(false);
    }


    private void handleTheme(boolean force) {
        if (isDarkMode || force) {
            switchDayNight.setChecked(true);
            changeViewsToDark();
        }
    }


    /**
     * Recolors the header, spinner, card and icons, and sets isDarkMode so later page changes pick
     * dark tab images. The tab image is reset to the first page's selected state.
     */
    private void changeViewsToDark() {
        SpinnerLan.getBackground().setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        spinnerLangIcon.setImageResource(R.drawable.ic_index_spinner_language_white);
        tabImages.setImageResource(R.drawable.darkmode_learn_arabic_selected);
        rlMain.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.darkmode_bg_main_card));
        rlHeader.setBackgroundColor(Color.BLACK);
        day.setImageResource(R.drawable.darkmode_ic_day_1);
        night.setImageResource(R.drawable.darkmode_ic_night);
        rateUs.setImageResource(R.drawable.darkmode_rate_us);
        headerText.setTextColor(Color.WHITE);
        findViewById(R.id.rl).setBackgroundColor(Color.BLACK);
        isDarkMode = true;
        // spinnerText stays null until the spinner has reported a selection.
        if (spinnerText != null) {
            spinnerText.setTextColor(Color.WHITE);
        }
    }

    /**
     * Mirror of changeViewsToDark for the light theme; it clears isDarkMode and makes R.id.rl
     * transparent instead of black.
     */
    private void changeViewToDay() {
        SpinnerLan.getBackground().setColorFilter(getResources().getColor(android.R.color.black), PorterDuff.Mode.SRC_ATOP);
        spinnerLangIcon.setImageResource(R.drawable.ic_language);
        spinnerText.setTextColor(Color.BLACK);
        tabImages.setImageResource(R.drawable.tab_learn_arabic_selected);
        rlMain.setBackground(ContextCompat.getDrawable(MainActivity.this, R.drawable.bg_main_card));
        rlHeader.setBackgroundColor(Color.WHITE);
        day.setImageResource(R.drawable.ic_day);
        night.setImageResource(R.drawable.ic_night);
        rateUs.setImageResource(R.drawable.ic_rate_us);
        headerText.setTextColor(Color.BLACK);
        isDarkMode = false;
        findViewById(R.id.rl).setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * This order defines the language index saved in preferences: 0 English, 1 Urdu, 2 Hindi.
     */
    public void LanguagesList() {
        List<String> LangList = new ArrayList<String>();
        LangList.add("English");
        LangList.add("Urdu");
        LangList.add("Hindi");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, LangList);


        dataAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        SpinnerLan.setAdapter(dataAdapter);

    }

    /**
     * Runs DBManager.createDataBase once and closes the manager straight away. An IOException is
     * only printed, so startup carries on.
     */
    private void initializeDb() {
        DBManager dbManager = new DBManager(this);

        try {
            dbManager.createDataBase();
            dbManager.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setDailyAlarm() {
        // 3, 0 and "pm" give 15:00 today, or 15:00 tomorrow if that time has already passed.
        Calendar cal = setAlarmTime(3, 0, "pm");
        setAlarmEveryDay(cal);
    }

    public Calendar setAlarmTime(int hour, int min, String amOrPm) {


        Calendar calendar = Calendar.getInstance();
        // Calendar.HOUR counts 0 to 11 within AM or PM, so 12 must become 0; with "pm" that is
        // noon and with "am" midnight.
        if (hour == 12) {
            calendar.set(Calendar.HOUR, 0);
        } else {
            calendar.set(Calendar.HOUR, hour);
        }
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Any string other than "am" is treated as PM.
        if (amOrPm.equals("am")) {
            calendar.set(Calendar.AM_PM, Calendar.AM);
        } else {
            calendar.set(Calendar.AM_PM, Calendar.PM);
        }
        // If today's time has already passed, start from tomorrow
        if (System.currentTimeMillis() > calendar.getTimeInMillis()) {
            // Example: at 16:30 a 15:00 target is already behind now, so adding one INTERVAL_DAY
            // (86,400,000 ms) moves it to 15:00 tomorrow.
            calendar.setTimeInMillis(calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY);
        }
        return calendar;
    }

    public void setAlarmEveryDay(Calendar cal) {
        Intent intent = new Intent(this, AlarmReceiver.class);
        // The fixed request code 111 and FLAG_UPDATE_CURRENT give an equal PendingIntent on each
        // launch, and AlarmManager replaces an alarm registered with an equal PendingIntent, so
        // launches do not stack alarms.
        intent.putExtra("ID", String.valueOf(111));
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 111, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires at wall-clock time and wakes the device; the alarm then repeats every
        // 24 hours from the first trigger.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; only the dialog's NO button finishes it.
        backPressAlert();
    }

    public void backPressAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("We would like to know your experience, please give us your feedback.");
        alertDialog.setTitle("Rate Us");
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The store page is built from this app's package name. Starting an activity from
                // the application context requires FLAG_ACTIVITY_NEW_TASK.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);

            }
        });
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only this dialog closes the activity; NO in rateUsAlert leaves it open.
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Same prompt as backPressAlert, opened from the rate button; here NO just closes the dialog.
     */
    public void rateUsAlert() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setMessage("We would like to know your experience, please give us your feedback.");

        alert.setTitle("Rate Us");

        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getApplicationContext().startActivity(goToMarket);

            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                dialog.cancel();
            }
        });
        alert.show();

    }
}
