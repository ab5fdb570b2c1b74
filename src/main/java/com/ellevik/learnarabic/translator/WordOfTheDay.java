/*
 * Shows the stored word of the day: the Arabic form in one text view and its English, Urdu or
 * Hindi meaning in the other, chosen by the saved language setting. All text comes from Prefrences
 * getters read in onCreate, so the screen shows whatever was saved before it opened and does not
 * refresh while it stays open.
 */
package com.ellevik.learnarabic.translator;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellevik.learnarabic.translator.utils.Prefrences;

public class WordOfTheDay extends BaseActivity {
    TextView tvwordarabic, tvwordother;
    Prefrences prefrences;
    int selectedlanguage;
    private boolean isDarkMode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_of_the_day);
        sendScreenAnalytics(WordOfTheDay.this, "Word of the day activity");
        showIndexAd();
        showBanner();
        isDarkMode = Prefrences.getDayNightprefs(this);
        prefrences = new Prefrences(getApplicationContext());
        // 0 picks English, 1 Urdu and 2 Hindi; only these three values set the second text view.
        selectedlanguage = prefrences.getLanguageprefs();

        ImageView backButton = findViewById(R.id.back_arrow);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvwordarabic = findViewById(R.id.tv_word_arabic);
        tvwordarabic.setText(prefrences.getWordoftheDayPref());

        tvwordother = findViewById(R.id.tv_word_other);
        if (selectedlanguage == 0) {
            tvwordother.setText(prefrences.getEnglishWordoftheDayPref());
        } else if (selectedlanguage == 1) {
            tvwordother.setText(prefrences.getUrduWordoftheDayPref());
        } else if (selectedlanguage == 2) {
            tvwordother.setText(prefrences.getHindiWordoftheDayPref());
        }
        // Called last, after both text views are found, because handleTheme recolors them.
        handleTheme();
    }

    private void handleTheme() {
        if (isDarkMode) {
            handleCommonThemeViews();
        }
        tvwordarabic.setTextColor(Color.WHITE);
        tvwordother.setTextColor(Color.WHITE);
    }



}
