/*
 * Looks up a word that is typed or spoken in the local dictionary database and shows one
 * translation from the first matching row in a result panel, which a speaker button can read
 * aloud. Both the search button and the speech recognizer result call getcategorydata, which
 * rebuilds categoriesListData. The first entry is then copied into the four language strings and
 * one of them goes to tvresult. hideSearch and showSearch swap between the search panel and the
 * result panel. A TextToSpeech engine lives from onCreate until onDestroy.
 */
package com.ellevik.learnarabic.translator;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ellevik.learnarabic.translator.ModelClass.MainModel;
import com.ellevik.learnarabic.translator.utils.DBManager;
import com.ellevik.learnarabic.translator.utils.Prefrences;

import java.util.ArrayList;
import java.util.HashMap;

public class ArabicDictionary extends BaseActivity implements TextToSpeech.OnInitListener {
    /**
     * Read once in onCreate and used only by handleTheme, so a theme change takes effect the next
     * time the screen is created.
     */
    private boolean isDarkMode;
    TextToSpeech tts;
    TextView word,tvselectedlanguage,tvresult;
    Prefrences prefrences;
    ImageView imgmic,imgsearch,speaker,innerBack;
    EditText editxtSearch;
    ConstraintLayout resultLayout,searchLayout;
    DBManager db;
    /**
     * Stored language index: 0, 1 and 2 label the screen English, Urdu and Hindi; any other value
     * leaves the label text from the layout.
     */
    int selectedlanguage;
    /**
     * Refilled from scratch by every lookup; callers only ever read element 0.
     */
    ArrayList<MainModel> categoriesListData=new ArrayList<>();
    /**
     * Copied from the first match of the latest lookup; only the Arabic and Urdu values reach the
     * screen.
     */
    String englishString,arabicString,hindiString,urduString;
    /**
     * Top recognizer hypothesis from the latest speech result, used as the lookup key.
     */
    private  String translateFromText="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arabic_dictionary);
        // Reset so showClickAds counts from this screen's start: the first successful voice match
        // makes it 1 (no ad) and the second makes it 2 (ad shown).
        CLICK_COUNT=0;
        // The counter behind this call is static in BaseActivity, so an interstitial appears on
        // every second screen opening across all screens, not per screen.
        showIndexAd();
        showBanner();
        sendScreenAnalytics(ArabicDictionary.this,"Arabic dictionary");
        isDarkMode= Prefrences.getDayNightprefs(this);

        ImageView backBtn = findViewById(R.id.back_arrow);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The listener given here ignores the init status, and the activity's own onInit is not
        // the one the engine calls.
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {

            }
        });

        innerBack=findViewById(R.id.dictionary_inner_back);
        innerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back also resets the result text, so the speaker button then reads "no
                // result" rather than the last translation.
                showSearch();
                tvresult.setText("no result");
            }
        });

        word=findViewById(R.id.word);
        searchLayout=findViewById(R.id.searchLayout);
        resultLayout=findViewById(R.id.resultLayout);
        imgmic=findViewById(R.id.img_mic_dictionary);
        imgmic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptspeechinput();
                sendEventAnalytics("Arabic dictionary mic","clicked");

            }
        });

        tvresult=findViewById(R.id.txtresult);

        speaker=findViewById(R.id.dictionarySpeaker);
        speaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads whatever the result view holds, which may be a translation, "no result" or
                // text from an earlier lookup.
                speakText(tvresult.getText().toString());
            }
        });
        db=new DBManager(ArabicDictionary.this);
        prefrences=new Prefrences(getApplicationContext());
        // Has to run after prefrences is built on the line above.
        selectedlanguage = prefrences.getLanguageprefs();

        tvselectedlanguage=findViewById(R.id.txtselectedlanguage);
        if(selectedlanguage==0){
            tvselectedlanguage.setText("English");
        }else if(selectedlanguage==1){
            tvselectedlanguage.setText("Urdu");
        }
        else if(selectedlanguage==2){
            tvselectedlanguage.setText("Hindi");
        }

        editxtSearch=findViewById(R.id.editxt_search);
        imgsearch=findViewById(R.id.img_search);
        imgsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendEventAnalytics("Arabic dictionary","clicked");

                // The result panel is shown before the lookup, so on a miss it still appears, with
                // the old text left in place beside the toast.
                hideSearch();
                word.setText(editxtSearch.getText().toString());
                // The lookup runs synchronously, so the list is complete before its size is
                // checked below.
                getcategorydata(editxtSearch.getText().toString());
                if(categoriesListData.size()>0){
                    englishString=categoriesListData.get(0).getEnglishword();
                    urduString=categoriesListData.get(0).getUrduWord();
                    arabicString=categoriesListData.get(0).getArabicword();
                    hindiString=categoriesListData.get(0).getHindi();
                    // A typed search shows the Arabic word, while the voice path in
                    // onActivityResult shows the Urdu word of the same row.
                    tvresult.setText(arabicString);

                }else{
                    Toast.makeText(ArabicDictionary.this,"No data found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Must come last because handleTheme uses resultLayout, editxtSearch and tvresult, which
        // are only assigned above.
        handleTheme();
    }

    /**
     * Only dark mode changes anything; in light mode every view keeps its layout styling. The
     * shared header views are handled by handleCommonThemeViews in BaseActivity.
     */
    private void handleTheme() {
        if(isDarkMode){
            handleCommonThemeViews();
            resultLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.darkmode_dictionary_card_inner));
            findViewById(R.id.relative_searchbar).setBackground(ContextCompat.getDrawable(this, R.drawable.search_bar_dark));
            findViewById(R.id.relative_language).setBackground(ContextCompat.getDrawable(this, R.drawable.darkmode_language_bar));

            ((TextView) findViewById(R.id.textSelectedLanguageAr)).setTextColor(Color.WHITE);
            ((TextView) findViewById(R.id.txtselectedlanguage)).setTextColor(Color.WHITE);
            editxtSearch.setTextColor(getResources().getColor(R.color.white));
            tvresult.setTextColor(Color.WHITE);
        }
    }



    @Override
    public void onInit(int initStatus) {

    }
    /**
     * Clears the list, opens the database, maps each row of the cursor for name into a MainModel
     * by the column names _ID, Category, English, Urdu, Arabic and Hindi, then closes the cursor
     * and the database. A query with no rows leaves the list empty.
     */
    void getcategorydata(String name) {
        categoriesListData.clear();
        db.open();
        Cursor cursor = db.getDictionaryData(name);
        if (cursor != null) {
            // moveToFirst returns false when there are no rows, so the do-while body never runs on
            // an empty result.
            if (cursor.moveToFirst()) {
                do {
                    MainModel catData = new MainModel();
                    catData.setindex(cursor.getInt(cursor.getColumnIndex("_ID")));
                    catData.setcategory(cursor.getString(cursor.getColumnIndex("Category")));
                    catData.setEnglishword(cursor.getString(cursor.getColumnIndex("English")));
                    catData.setUrduWord(cursor.getString(cursor.getColumnIndex("Urdu")));
                    catData.setArabicword((cursor.getString(cursor.getColumnIndex("Arabic"))));
                    catData.setHindi((cursor.getString(cursor.getColumnIndex("Hindi"))));

                    categoriesListData.add(catData);
                } while (cursor.moveToNext());

            }

        }
        cursor.close();
        db.close();
    }
    /**
     * Asks the platform recognizer for free-form British English speech. Request code 1 is the
     * value onActivityResult matches. If no activity can handle the intent, the exception is
     * caught and a toast is shown instead.
     */
    private void promptspeechinput() {//Intent for Speech to Text
        Intent intent = new Intent(  RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra( RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-GB");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, 1);
        }
        catch(Exception a)
        {
            Toast.makeText(ArabicDictionary.this,getText(R.string.speech_not_supported),Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the speech prompt, is handled; any other result is passed to super
        // and ignored here.
        switch(requestCode)
        {
            case 1:
            {
                // A cancelled prompt or a missing intent leaves the screen unchanged.
                if(resultCode == Activity.RESULT_OK && data!=null)
                {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first hypothesis in the returned list is used.
                    translateFromText=result.get(0);
                    Toast.makeText(ArabicDictionary.this,""+translateFromText,Toast.LENGTH_SHORT).show();
                    getcategorydata(translateFromText);
                    if(categoriesListData.size()>0){
                        englishString=categoriesListData.get(0).getEnglishword();
                        urduString=categoriesListData.get(0).getUrduWord();
                        arabicString=categoriesListData.get(0).getArabicword();
                        hindiString=categoriesListData.get(0).getHindi();
                        tvresult.setText(urduString);
                        // Unlike the typed search, the voice path counts toward the click
                        // interstitial and switches panels only when a match is found.
                        showClickAds();
                        hideSearch();


                    }else{
                        Toast.makeText(ArabicDictionary.this,"No data found",Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            }

        }
    }
    /**
     * Uses QUEUE_FLUSH, so each call cuts off any speech still playing. Every call passes the same
     * fixed utterance ID. Empty text makes the engine say a fixed prompt instead of staying
     * silent.
     */
    public void speakText(String text) {
        final HashMap<String, String> params = new HashMap();
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "UniqueID");


        if (text.length() == 0) {
            tts.speak("You haven't typed text", TextToSpeech.QUEUE_FLUSH, params);
        } else {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The engine made in onCreate is released with the screen.
        tts.shutdown();
    }
    /**
     * The two panels are always toggled together, so exactly one of them is visible after either
     * method.
     */
    public void hideSearch(){
        searchLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
    }
    public void showSearch(){
        searchLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
    }
}
