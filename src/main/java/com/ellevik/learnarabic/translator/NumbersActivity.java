/*
 * Lists the words of one category, named by the intent's "category" extra, from the local
 * database, showing each Arabic word beside its English, Urdu or Hindi form by the saved language
 * choice. Each row has two speaker buttons: the Arabic one builds a fresh engine and speaks once
 * it is ready, and the other speaks through the current engine. Tapping a speaker records the row
 * and which side to highlight in shared fields, then refreshes the adapter so getView redraws the
 * highlight. onPause shuts the engine down and onResume builds a new one, so speech only runs
 * while the screen is in front.
 */
package com.ellevik.learnarabic.translator;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ellevik.learnarabic.translator.ModelClass.MainModel;
import com.ellevik.learnarabic.translator.utils.DBManager;
import com.ellevik.learnarabic.translator.utils.Prefrences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

/**
 * Listens for init of the engines built in onCreate and onResume; engines from getspeaktext use
 * their own listener.
 */
public class NumbersActivity  extends BaseActivity implements TextToSpeech.OnInitListener {
    int counter = 0;
    private boolean isDarkMode;
    ArrayList<MainModel> categoriesListData = new ArrayList<MainModel>();
    DBManager db;
    CategoryListAdapter categorylistAdapter;
    TextToSpeech textToSpeech;
    /**
     * outputstring holds the text the next speak call reads; each speaker tap sets it first.
     */
    String outputstring, toSpeak = "";
    Prefrences prefrences;
    /**
     * 0 shows English, 1 Urdu and 2 Hindi; any other value leaves the row's other-language text as
     * is.
     */
    int selectedlanguage;
    /**
     * 0 highlights the Arabic text of the chosen row, 1 highlights the other-language text.
     */
    int tobehighlight;
    String value;
    /**
     * Set to a new random id on each Arabic speak and passed as that utterance's id.
     */
    String mostRecentUtteranceID;
    TextView headerText;
    ListView listview;
    ImageView imgback;
    /**
     * examplehighlight -1 means no row is highlighted. i is used as the utterance id in
     * speakOtherLanguage.
     */
    int i, examplehighlight = -1;
    String category;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numbers);
        sendScreenAnalytics(this, "Sub catagory Activity");
        showIndexAd();
        showBanner();
        isDarkMode = Prefrences.getDayNightprefs(this);
        prefrences = new Prefrences(getApplicationContext());
        selectedlanguage = prefrences.getLanguageprefs();
        imgback = findViewById(R.id.back_arrow);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        headerText = findViewById(R.id.header_text);
        db = new DBManager(this);
        textToSpeech = new TextToSpeech(getApplicationContext(), this);
        listview = findViewById(R.id.alphabetslistview);
        // The category must be read before getcategorydata, which queries by the field.
        category = getIntent().getStringExtra("category");
        getcategorydata(category);
        headerText.setText(category);
        categorylistAdapter = new CategoryListAdapter(this);
        listview.setAdapter(categorylistAdapter);
    }

    /**
     * The query reads the field this.category. onCreate sets that field to the same value it
     * passes in.
     */
    void getcategorydata(String category) {
        // Cleared first so a reload does not add the rows twice.
        categoriesListData.clear();
        db.open();
        Cursor cursor = db.getDataCategory(this.category);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    MainModel mainModel = new MainModel();
                    // Columns are looked up by name, so each must exist in the query's result.
                    mainModel.setindex(cursor.getInt(cursor.getColumnIndex("_ID")));
                    mainModel.setcategory(cursor.getString(cursor.getColumnIndex("Category")));
                    mainModel.setEnglishword(cursor.getString(cursor.getColumnIndex("English")));
                    mainModel.setUrduWord(cursor.getString(cursor.getColumnIndex("Urdu")));
                    mainModel.setArabicword(cursor.getString(cursor.getColumnIndex("Arabic")));
                    mainModel.setHindi(cursor.getString(cursor.getColumnIndex("Hindi")));
                    categoriesListData.add(mainModel);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        // Run here, after the views are found in onCreate, because it changes their backgrounds.
        handleTheme();
    }

    private void handleTheme() {
        if (isDarkMode) {
            handleCommonThemeViews();
            findViewById(R.id.buttons).setBackground(ContextCompat.getDrawable(this, R.drawable.dark_mode_bg_card_numbers));
        }
    }

    @Override
    public void onInit(int status) {
        // Only sets the locale; nothing is spoken here.
        Locale loc = new Locale("spa", "ESP");
        textToSpeech.setLanguage(loc);
    }

    /**
     * Replaces textToSpeech with a new engine on every call, shutting the old one down. Speech
     * starts only in the init callback, when at least one engine is installed and the status is
     * SUCCESS.
     */
    public void getspeaktext() {
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onInit(int status) {
                // With no engine installed, the status is not checked and only the toast is shown.
                if (textToSpeech.getEngines().size() == 0) {
                    Toast.makeText(NumbersActivity.this, "No Engines Installed", Toast.LENGTH_LONG).show();
                } else {
                    if (status == TextToSpeech.SUCCESS) {
                        ttsInitialized();
                    }
                }
            }
        });
    }

    private void ttsInitialized() {
        // Progress arrives on the engine's thread, so the toasts are shown on the UI thread.
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                runOnUiThread(() -> Toast.makeText(NumbersActivity.this, "start", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onDone(String utteranceId) {
                runOnUiThread(() -> Toast.makeText(NumbersActivity.this, "done", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onError(String utteranceId) {
                runOnUiThread(() -> Toast.makeText(NumbersActivity.this, "error", Toast.LENGTH_SHORT).show());
            }
        });
        // Java's % keeps the sign, so ids range from -9999998 to 9999998; a draw of -20000000
        // gives "-2".
        mostRecentUtteranceID = (new Random().nextInt() % 9999999) + "";

        HashMap<String, String> params = new HashMap<>();
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, mostRecentUtteranceID);

        // Arabic is set on each call because every call gets a new engine.
        Locale loc = new Locale("ar");
        textToSpeech.setLanguage(loc);
        textToSpeech.setSpeechRate(0.8f);
        // QUEUE_FLUSH drops anything still queued on this engine before speaking.
        textToSpeech.speak(outputstring, TextToSpeech.QUEUE_FLUSH, params);
    }

    /**
     * Reuses the current textToSpeech without re-initialising it. QUEUE_ADD waits for any speech
     * in progress.
     */
    public void speakOtherLanguage() {
        // Replaces any progress listener set before on this engine.
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                runOnUiThread(() -> Toast.makeText(NumbersActivity.this, "start", Toast.LENGTH_SHORT).show());
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onDone(String utteranceId) {
                runOnUiThread(() -> Toast.makeText(NumbersActivity.this, "done", Toast.LENGTH_SHORT).show());
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onError(String utteranceId) {
                runOnUiThread(() -> Toast.makeText(NumbersActivity.this, "error", Toast.LENGTH_SHORT).show());
            }
        });
        HashMap<String, String> params = new HashMap<>();
        // The id is the field i, not a new random one, so repeated calls share the same id.
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, i + "");
        textToSpeech.speak(outputstring, TextToSpeech.QUEUE_ADD, params);
    }


    public class CategoryListAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater = null;
        String englishString, urduString, arabicString, hindiString;
        Holder holder;

        /**
         * The inflater is fetched once and reused for every row.
         */
        public CategoryListAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            return categoriesListData.size();
        }
        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the MainModel.
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A new view gets a Holder stored as its tag; a recycled view brings its Holder back
            // through getTag.
            if (view == null) {
                holder = new Holder();

                view = inflater.inflate(R.layout.categorieslistadapter, parent, false);
                holder.tvother = view.findViewById(R.id.tvother);
                holder.tvarabic = view.findViewById(R.id.tvarabic);
                holder.speakerExample = view.findViewById(R.id.speaker_example);
                holder.speakerOther = view.findViewById(R.id.speaker_spanish_alphabet);
                holder.subCategoryLayout = view.findViewById(R.id.listrows);

                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            englishString = categoriesListData.get(position).getEnglishword();
            urduString = categoriesListData.get(position).getUrduWord();
            arabicString = categoriesListData.get(position).getArabicword();
            hindiString = categoriesListData.get(position).getHindi();
            // The tag records which row this recycled text view shows now.
            holder.tvarabic.setTag(Integer.valueOf(position));
            holder.tvarabic.setSelected(true);

            // highlightedpos is static and starts at -1, which matches no row.
            if (highlightedpos == position) {
                holder.subCategoryLayout.setBackground(view.getResources().getDrawable(
                        R.drawable.alphabets_inner_background));

            } else {
                holder.subCategoryLayout.setBackgroundColor(view.getResources().getColor(android.R.color.white));
            }

            // Every branch sets both text backgrounds, so a recycled view drops any highlight it
            // had before.
            if (tobehighlight == 0) {
                if (examplehighlight == position) {
                    holder.tvarabic.setBackground(view.getResources().getDrawable(
                            R.drawable.alphabets_inner_background));
                    holder.tvother.setBackgroundColor(view.getResources().getColor(android.R.color.white));
                } else {
                    holder.tvother.setBackgroundColor(view.getResources().getColor(android.R.color.white));
                    holder.tvarabic.setBackgroundColor(view.getResources().getColor(android.R.color.white));
                }
            } else {
                if (examplehighlight == position) {
                    holder.tvother.setBackground(view.getResources().getDrawable(
                            R.drawable.alphabets_inner_background));
                    holder.tvarabic.setBackgroundColor(view.getResources().getColor(android.R.color.white));
                } else {
                    holder.tvother.setBackgroundColor(view.getResources().getColor(android.R.color.white));
                    holder.tvarabic.setBackgroundColor(view.getResources().getColor(android.R.color.white));
                }
            }

            if (selectedlanguage == 0) {
                holder.tvother.setText(englishString);

            } else if (selectedlanguage == 1) {
                holder.tvother.setText(urduString);

            } else if (selectedlanguage == 2) {
                holder.tvother.setText(hindiString);

            }
            holder.tvarabic.setText(arabicString);

            // The listener captures this call's position, and getView sets a new one on each bind,
            // so a recycled view speaks its current row.
            holder.speakerExample.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    sendEventAnalytics("Sub catagory", "arbi speaker clicked");

                    outputstring = categoriesListData.get(position).getArabicword();
                    // Speaking waits for the new engine's init, so the highlight below shows
                    // before the audio starts.
                    getspeaktext();
                    examplehighlight = position;
                    tobehighlight = 0;
                    // Redraws every visible row so the old highlight clears and the new one shows.
                    categorylistAdapter.notifyDataSetChanged();
                }
            });
            holder.speakerOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendEventAnalytics("Sub catagory", "other language speaker clicked");
                    // Maps the choice to a language code: 1 to Urdu, 2 to Hindi, anything else to
                    // English.
                    Locale loc = new Locale(selectedlanguage == 1 ? "ur" : selectedlanguage == 2 ? "hi" : "en");
                    textToSpeech.setLanguage(loc);
                    // Speaks the word shown beside the Arabic with the locale set just above,
                    // through the existing engine.
                    MainModel word = categoriesListData.get(position);
                    outputstring = selectedlanguage == 1 ? word.getUrduWord()
                            : selectedlanguage == 2 ? word.getHindi() : word.getEnglishword();
                    speakOtherLanguage();
                    examplehighlight = position;
                    tobehighlight = 1;
                    categorylistAdapter.notifyDataSetChanged();
                }
            });

            // Runs after the highlight code, so in dark mode all three backgrounds end transparent
            // and no highlight shows.
            if (isDarkMode) {
                holder.speakerOther.setImageResource(R.drawable.darkmode_ic_number_speaker);
                holder.speakerExample.setImageResource(R.drawable.darkmode_ic_number_speaker);
                holder.tvarabic.setTextColor(Color.WHITE);
                holder.tvother.setTextColor(Color.WHITE);
                holder.subCategoryLayout.setBackgroundColor(Color.TRANSPARENT);
                holder.tvother.setBackgroundColor(Color.TRANSPARENT);
                holder.tvarabic.setBackgroundColor(Color.TRANSPARENT);
            }
            return view;
        }

        public class Holder {

            TextView tvother, tvarabic;

            RelativeLayout subCategoryLayout;
            ImageView speakerExample, speakerOther;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After shutdown, textToSpeech cannot speak again; onResume builds a new engine.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Builds a new engine only when onPause cleared it, or when getspeaktext did not replace
        // it.
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(getApplicationContext(), this);
        }
    }

    /**
     * Static, so the value is shared by every instance of this activity.
     */
    static Boolean playall = false;
    public static int highlightedpos = -1;
}
