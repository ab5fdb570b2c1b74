/*
 * Shows the phrases of one conversation subcategory as a list of Arabic lines, each paired with an
 * English, Urdu or Hindi translation, and speaks them through one TextToSpeech engine. onCreate
 * reads the subcategory name from the intent, loads its rows from DBManager into
 * subcategoriesListData and binds them through the inner adapter. The play button queues every
 * Arabic line. The utterance listener then moves highlightedpos row by row as speech starts,
 * posting list refreshes to the UI thread. A phone-state listener stops speech when a call rings
 * or is answered, and the engine is shut down in onPause and rebuilt in onResume.
 */
package com.ellevik.learnarabic.translator;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ellevik.learnarabic.translator.ModelClass.MainModel;
import com.ellevik.learnarabic.translator.utils.DBManager;
import com.ellevik.learnarabic.translator.utils.Prefrences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The fields below are shared between the click handlers, the speech listener callbacks and the
 * adapter, which is an inner class so it reads them directly.
 */
public class Conversationsubcategories extends BaseActivity {

    private final Handler adsHandler;
    //adapterRef
    SubCategoryListAdapter subcategorylistAdapter;
    ListView listview;
    /**
     * Rows behind the list, filled by getsubcategorydata and read by the adapter, playallaudios
     * and onDone; adapter positions and play-all utterance ids are indexes into it.
     */
    ArrayList<MainModel> subcategoriesListData = new ArrayList<MainModel>();
    int index, selectedlanguage;
    int counter = 0;
    /**
     * Static, so its value is shared by every instance of this activity and outlives one; true
     * while play-all is running and the button shows the pause icon.
     */
    static Boolean playall = false;
    String toSpeak = "";
    Boolean isSingleTap = false;
    //database class
    DBManager db;
    Context context;
    int pos;
    boolean inActivityProcess = false;
    String subCategory, arabicCategory;
    private TextToSpeech textToSpeech;
    Prefrences prefrences;
    /**
     * tobehighlighted picks which half of the tapped row gets the bubble background: 0 for the
     * Arabic text, 1 for the translation.
     */
    int tobehighlighted;
    /**
     * highlightedpos is the row being spoken during play-all, -1 for none; getView paints that row
     * with the inner background. Being static, another instance sees the same value.
     */
    public static int highlightedpos = -1, audioposition;
    /**
     * Row whose speaker was last tapped, -1 until a tap; getView uses it together with
     * tobehighlighted.
     */
    int positionhighlight = -1;
    TextView tvtoplayout;
    ImageView adImage, ivplay, ivback;
    String mostRecentUtteranceID;
    /**
     * Redraws the list on a broadcast, so visible rows rebind with the current state.
     */
    BroadcastReceiver receiverLanguage = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            subcategorylistAdapter.notifyDataSetChanged();

        }
    };
    private static final String LOG_TAG = "Ads";
    private int timerValue = 3000;
    private int networkRefreshTime = 10000 ;
    public static int EitherDeviceSupportTexttoSpeechOrnort;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    private boolean callCheck = false;
    /**
     * Set to 100 by onInit when English is missing or unsupported, which makes the play button
     * show an error toast instead of speaking; otherwise 0.
     */
    private int audioSupportedOrNot = 0;
    private boolean isDarkMode;

    public Conversationsubcategories() {
        adsHandler = new Handler();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation_suncategories);
        sendScreenAnalytics(this, "Conversation sub activity");
        //ads show
        showConvSubAds();
        showBanner();
        context = this;
        //check for init to initialise audio
        initiateTTS();

        isDarkMode = Prefrences.getDayNightprefs(Conversationsubcategories.this);
        //get the selected language mode
        prefrences = new Prefrences(getApplicationContext());
        selectedlanguage = prefrences.getLanguageprefs();

        //listview reference
        listview = findViewById(R.id.alphabetslistview);

        //removing dividers from listview
        listview.setDividerHeight(0);
        //tollbar reference
        tvtoplayout = findViewById(R.id.header_text);
        //create ref to the adapter
        subcategorylistAdapter = new SubCategoryListAdapter(context);
        //calling adapter
        listview.setAdapter(subcategorylistAdapter);

        //backref
        ivback = findViewById(R.id.back_arrow);
        //play audio reference
        ivplay = findViewById(R.id.ivplaycategories);

        // Toggles play-all. Starting queues every row; stopping calls stop, which drops the rest
        // of the queue, so the next start begins again at row 0.
        ivplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEventAnalytics("conversatio sub catagory list", "click");

                if (audioSupportedOrNot == 100)
                    Toast.makeText(context, getResources().getString(R.string.error), Toast.LENGTH_LONG).show();

                else {

                    if (!playall) {
                        playall = true;
                        ivplay.setImageResource(R.drawable.pause);
                        playallaudios();
                    } else {
                        playall = false;
                        ivplay.setImageResource(R.drawable.play);

                        if (textToSpeech != null)
                            textToSpeech.stop();
                    }
                }
            }
        });

        db = new DBManager(context);
        // Both the title and the list come from the "subcategory" extra; pos and the
        // "frenchsubcategory" extra are read but not used below.
        subCategory = getIntent().getStringExtra("subcategory");
        arabicCategory = getIntent().getStringExtra("frenchsubcategory");
        pos = getIntent().getIntExtra("pos", 0);
        tvtoplayout.setText(subCategory);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Conversationsubcategories.this.onBackPressed();
            }
        });
        // Loaded after the adapter is attached; the adapter reads subcategoriesListData in
        // getCount, so the rows show on the first layout pass after onCreate.
        getsubcategorydata(subCategory);
        telephonyCheck();
        handleTheme();

    }

    private void handleTheme() {
        if (isDarkMode) {
            handleCommonThemeViews();
            findViewById(R.id.buttons).setBackground(ContextCompat.getDrawable(Conversationsubcategories.this, R.drawable.dark_mode_bg_card_numbers));
        }
    }

    /**
     * Registers a call-state listener for the activity's lifetime; onDestroy unregisters it with
     * LISTEN_NONE.
     */
    private void telephonyCheck() {
        telephonyManager = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {

                // First block handles play-all: ringing or off-hook while the engine is speaking
                // stops it and ends play-all. IDLE only clears callCheck, so speech does not
                // resume after the call.
                if (textToSpeech != null) {
                    if (state == TelephonyManager.CALL_STATE_RINGING) {

                        if (textToSpeech.isSpeaking() && playall) {
                            callCheck = true;
                            textToSpeech.stop();
                            // Play-all speech stopped by a call ends play-all and switches the
                            // button icon back to play. A single tap has no icon to reset.
                            playall = false;
                            ivplay.setImageResource(R.drawable.play);
                        }

                    } else if (state == TelephonyManager.CALL_STATE_IDLE) {

                        //when Idle i.e no call
                        if (callCheck && textToSpeech != null) {
                            callCheck = false;
                        }

                    } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {

                        //when Off hook i.e in call
                        if (textToSpeech.isSpeaking() && playall) {
                            callCheck = true;
                            textToSpeech.stop();
                            playall = false;
                            ivplay.setImageResource(R.drawable.play);
                        }
                    }
                }
                //single tap check if on call
                if (textToSpeech != null) {
                    // Second block treats a single-tap utterance the same way, but leaves playall
                    // and the button icon untouched.
                    if (state == TelephonyManager.CALL_STATE_RINGING) {

                        if (textToSpeech.isSpeaking() && isSingleTap) {
                            callCheck = true;
                            textToSpeech.stop();
                        }

                    } else if (state == TelephonyManager.CALL_STATE_IDLE) {

                        //when Idle i.e no call
                        if (callCheck && textToSpeech != null) {
                            callCheck = false;
                        }

                    } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {

                        //when Off hook i.e in call

                        if (textToSpeech.isSpeaking() && isSingleTap) {
                            callCheck = true;
                            textToSpeech.stop();
                        }
                    }
                }

                super.onCallStateChanged(state, incomingNumber);
            }
        };
        if (telephonyManager != null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Speech is stopped before shutdown so an utterance in progress ends when the activity
        // pauses. onResume makes a new engine.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause nulls the engine, so returning to the activity builds a new one; on the first
        // resume after onCreate the engine already exists and is kept.
        if (textToSpeech == null) {
            initiateTTS();
        }
        inActivityProcess = false;
        tvtoplayout.setText(subCategory);
    }

    /**
     * QUEUE_FLUSH drops anything already queued, unlike the QUEUE_ADD used for list playback and
     * taps.
     */
    private void ttsUnder20(String text) {
        HashMap<String, String> map = new HashMap<>();
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, map);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void ttsGreater21(String text) {
        // The id is the activity's hash code as text, so every call from one instance shares the
        // same id.
        String utteranceId = this.hashCode() + "";
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        // Stops call-state callbacks once the activity is destroyed.
        if (telephonyManager != null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);


    }

    /**
     * Rebuilds subcategoriesListData from the rows DBManager returns for Category, reading each
     * column by name. k flags the first row: with five rows returned, the list ends with four
     * entries, rows two to five.
     */
    void getsubcategorydata(String Category) {
        subcategoriesListData.clear();
        int k = 0;
        // Opened here and closed at the end of the method, so the database is held only while the
        // cursor is read.
        db = new DBManager(context);
        db.open();

        Cursor c = db.getDataCategory(Category);
        if (null != c && c.moveToFirst()) {
            k = 0;
            do {
                MainModel mainmodel = new MainModel();
                mainmodel.setindex(c.getInt(c.getColumnIndex("_ID")));
                mainmodel.setcategory(c.getString(c.getColumnIndex("Category")));
                mainmodel.setEnglishword(c.getString(c.getColumnIndex("English")));
                mainmodel.setUrduWord(c.getString(c.getColumnIndex("Urdu")));
                mainmodel.setArabicword(c.getString(c.getColumnIndex("Arabic")));
                mainmodel.setHindi(c.getString(c.getColumnIndex("Hindi")));
            // the first row is skipped
            if (k == 0) {

                k = 1;

            } else {
                subcategoriesListData.add(mainmodel);
            }
            } while (c.moveToNext());
        }
        c.close();
        db.close();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Sets the Arabic voice and queues every row with QUEUE_ADD, using the row index as utterance
     * id: three rows give ids "0", "1", "2". onStart parses each id back into the row to
     * highlight, and onDone resets the list after the last index. The engine stays on Arabic
     * afterward until a tap or a new engine changes it.
     */
    public void playallaudios() {
        textToSpeech.setLanguage(new Locale("ar"));
        for (int i = 0; i < subcategoriesListData.size(); i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, String.valueOf(i));
            textToSpeech.speak(subcategoriesListData.get(i).getArabicword(), TextToSpeech.QUEUE_ADD, map);
        }
    }


    public void initiateTTS() {

        // The engine starts asynchronously, so the progress listener and audioSupportedOrNot are
        // only set once onInit runs; until then audioSupportedOrNot keeps its value, 0 on a fresh
        // activity.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The listener is attached whatever language result comes back. Only
                // audioSupportedOrNot records whether English is usable.
                int result = textToSpeech.setLanguage(Locale.ENGLISH);
                setTtsListener(textToSpeech);
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("TTS", "This Language is not supported");
                    audioSupportedOrNot = 100;
                } else {
                    Log.e("TTS", " supported");
                    audioSupportedOrNot = 0;
                }
            }
        });
    }

    //setting ttslistener-- for api 15 and above
    public void setTtsListener(TextToSpeech audio) {

        // API 15 and up get the progress listener that drives highlighting; older devices only log
        // completed ids, so no row is highlighted there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            // The callbacks are not delivered on the UI thread, so every view change below is
            // posted to listview.
            int listenerResult = audio.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onDone(String utteranceId) {
                    // A finished single-tap utterance clears the row highlight and resets the play
                    // icon.
                    if (isSingleTap) {
                        listview.post(new Runnable() {
                            @Override
                            public void run() {

                                highlightedpos = -1;
                                subcategorylistAdapter.notifyDataSetChanged();
                                ivplay.setImageResource(R.drawable.play);
                            }
                        });
                        isSingleTap = false;
                    }
                    // End of play-all. When the row last highlighted is the final index, for
                    // example 3 in a 4-row list, the highlight is cleared, the list scrolls to the
                    // top, counter resets and the play icon returns.
                    if (highlightedpos == subcategoriesListData.size() - 1) {
                        listview.post(new Runnable() {
                            @Override
                            public void run() {
                                highlightedpos = -1;
                                subcategorylistAdapter.notifyDataSetChanged();
                                listview.setSelection(0);
                                counter = 0;
                                ivplay.setImageResource(R.drawable.play);
                            }
                        });
                    }
                }

                @Override
                public void onError(String utteranceId) {
                }

                @Override
                public void onStart(String utteranceId) {

                    Log.e("French", "15-->" + utteranceId);
                    // Ids come from playallaudios as row indexes; rowPosition is final so the
                    // posted Runnable can read it.
                    final int rowPosition = Integer.parseInt(utteranceId);

                    // counter counts rows started in this pass and is reset to 0 after the last
                    // row finishes.
                    counter++;
                    listview.post(new Runnable() {
                        @Override
                        public void run() {
                            // Setting highlightedpos on the UI thread and refreshing repaints that
                            // row; setSelection scrolls it into view.
                            highlightedpos = rowPosition;

                            subcategorylistAdapter.notifyDataSetChanged();
                            listview.setSelection(highlightedpos);
                        }
                    });
                }

            });
            if (listenerResult != TextToSpeech.SUCCESS) {
                Log.e("FRENCH", "failed to add utterance progress listener");
            }
        } else {
            int listenerResult = audio.setOnUtteranceCompletedListener(
                    new TextToSpeech.OnUtteranceCompletedListener() {
                        @Override
                        public void onUtteranceCompleted(String utteranceId) {
                            Log.e("French", "-->" + utteranceId);

                        }
                    });
            if (listenerResult != TextToSpeech.SUCCESS) {

                Log.e("FRENCH", "failed to add utterance completed listener");
            }
        }

    }


    //SUBCATEGORY LISTADAPTER
    public class SubCategoryListAdapter extends BaseAdapter {
        LayoutInflater inflater = null;
        String examplepronounciation, urdualphabets, urdualphabetseven, frenchalphabet, frenchalphabetseven;

        Context context;
        int convoindex;
        /**
         * Caches a row's view lookups; it is stored as the row view's tag, so a recycled row skips
         * findViewById.
         */
        public class Holder {
            TextView arabicDialog, otherDialog;
            ImageView speakerEnglish, speakerArabic;

            ConstraintLayout innerlayout;
            RelativeLayout bubblelayout;
        }
        /**
         * Reassigned at the start of every getView call, so it only describes the row being bound
         * in that call.
         */
        Holder holder;

        public SubCategoryListAdapter(Context context) {

            this.context = context;

            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return subcategoriesListData.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than a MainModel, and getItemId is always 0, so
            // nothing here tracks rows by id.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {

                holder = new Holder();

                convertView = LayoutInflater.from(context).inflate(R.layout.conversationadapterleft,parent,false);

                holder.arabicDialog = convertView.findViewById(R.id.frenchdilog);

                holder.otherDialog = convertView.findViewById(R.id.urdudilog);
                holder.bubblelayout = convertView.findViewById(R.id.bubblelayout);
                holder.innerlayout = convertView.findViewById(R.id.innerlayout);
                holder.speakerArabic = convertView.findViewById(R.id.spanish_speaker_conversation);
                holder.speakerEnglish = convertView.findViewById(R.id.english_speaker_conversation);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // Every field, backgrounds included, is set on each call, because a recycled
            // convertView still carries the state of the row it last showed.
            holder.arabicDialog.setText(subcategoriesListData.get(position).getArabicword());
            // selectedlanguage from Prefrences picks the translation column: 0 English, 1 Urdu, 2
            // Hindi.
            if (selectedlanguage == 0)
                holder.otherDialog.setText(subcategoriesListData.get(position).getEnglishword());
            else if (selectedlanguage == 1) {
                holder.otherDialog.setText(subcategoriesListData.get(position).getUrduWord());
            } else if (selectedlanguage == 2)
                holder.otherDialog.setText(subcategoriesListData.get(position).getHindi());

            // Play-all highlight: the row equal to highlightedpos gets the inner background, all
            // others white.
            if (highlightedpos == position)
                holder.innerlayout.setBackground(convertView.getResources().getDrawable(R.drawable.alphabets_inner_background));
            else
                holder.innerlayout.setBackgroundColor(convertView.getResources().getColor(android.R.color.white));

            // Tap highlight: only positionhighlight's row gets the conversation bubble, on the
            // Arabic text when tobehighlighted is 0 and on the translation when it is 1; its other
            // text and every other row stay white.
            if (tobehighlighted == 1) {
                if (positionhighlight == position) {
                    holder.otherDialog.setBackground(convertView.getResources().getDrawable(R.drawable.conversation_inner));
                    holder.arabicDialog.setBackgroundColor(convertView.getResources().getColor(android.R.color.white));
                } else {
                    holder.arabicDialog.setBackgroundColor(convertView.getResources().getColor(android.R.color.white));
                    holder.otherDialog.setBackgroundColor(convertView.getResources().getColor(android.R.color.white));
                }
            } else {
                if (positionhighlight == position) {
                    holder.arabicDialog.setBackground(convertView.getResources().getDrawable(R.drawable.conversation_inner));
                    holder.otherDialog.setBackgroundColor(convertView.getResources().getColor(android.R.color.white));
                } else {
                    holder.arabicDialog.setBackgroundColor(convertView.getResources().getColor(android.R.color.white));
                    holder.otherDialog.setBackgroundColor(convertView.getResources().getColor(android.R.color.white));
                }
            }




////////////////////speak Audio////////////////////////////////////////////////////////////////////
            holder.speakerArabic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendEventAnalytics("Conversation arabic speaker", "click");


                    tobehighlighted = 0;
                    HashMap<String, String> hash = new HashMap<String, String>();
                    hash.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, mostRecentUtteranceID);
                    // The language is set on each tap because the one engine is shared with
                    // play-all and the English speaker, which switch it.
                    textToSpeech.setLanguage(new Locale("ar"));
                    // QUEUE_ADD queues a tap behind any speech already playing instead of cutting it
                    // off.
                    textToSpeech.speak(subcategoriesListData.get(position).getArabicword(), TextToSpeech.QUEUE_ADD, hash);

                    // Recording the row, then notifying the adapter, makes getView repaint it with
                    // the bubble while the speech is queued.
                    positionhighlight = position;
                    subcategorylistAdapter.notifyDataSetChanged();

                }
            });
            holder.speakerEnglish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendEventAnalytics("Conversation other language speaker", "click");


                    // Same flow as the Arabic speaker, but with the English voice and the English
                    // column, whichever translation the row displays.
                    tobehighlighted = 1;
                    HashMap<String, String> hash = new HashMap<String, String>();
                    hash.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, mostRecentUtteranceID);
                    textToSpeech.setLanguage(Locale.ENGLISH);
                    textToSpeech.speak(subcategoriesListData.get(position).getEnglishword(), TextToSpeech.QUEUE_ADD, hash);

                    positionhighlight = position;
                    subcategorylistAdapter.notifyDataSetChanged();

                }
            });

            // Applied last, so in dark mode these transparent backgrounds and white text replace
            // the highlight backgrounds chosen above.
            if (isDarkMode) {
                holder.speakerArabic.setImageResource(R.drawable.darkmode_ic_number_speaker);
                holder.speakerEnglish.setImageResource(R.drawable.darkmode_ic_number_speaker);
                holder.arabicDialog.setTextColor(Color.WHITE);
                holder.otherDialog.setTextColor(Color.WHITE);
                holder.bubblelayout.setBackgroundColor(Color.TRANSPARENT);
                holder.innerlayout.setBackgroundColor(Color.TRANSPARENT);
                holder.arabicDialog.setBackgroundColor(Color.TRANSPARENT);
                holder.otherDialog.setBackgroundColor(Color.TRANSPARENT);
            }
            return convertView;
        }

    }

}
