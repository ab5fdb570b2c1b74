/*
 * An input method service that draws its own keyboard with English, Arabic and symbol layouts,
 * commits typed characters to the focused field, and offers voice input in English or Arabic whose
 * first recognized phrase is committed. Two builders track the field: inputStringbuilder holds the
 * characters typed since the view started, and translationStringbuilder mirrors the field text.
 * onKey, the commit methods and GoogleTranslator refill the mirror from extracted text after each
 * edit. goForOnlineSuggestions downloads a JSON response to a private file, reads it back and
 * stores one word in translatedWord, which GoogleTranslator then writes in place of the typed
 * word. onCreateInputView must run before onKey or the mic keys, since it builds the keyboards,
 * the view and the recognizer request.
 */
package com.ellevik.learnarabic.translator.ime;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ellevik.learnarabic.translator.R;
import com.ellevik.learnarabic.translator.SqliliteDataBase.DataSave;
import com.ellevik.learnarabic.translator.SqliliteDataBase.Descr;
import com.ellevik.learnarabic.translator.ads.AdaptiveAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts both as the input method service and as the key listener of its own keyboard view, so every
 * key press from the view arrives in onKey.
 */
public class AmharicIMEVoice extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener {
    public static String outputLanguageCode = "ar-AE";
    public static String inputLanguageCode = "en-GB";
    /**
     * Static, so it refers to the view from the most recent onCreateInputView call; toggleOnOff
     * and the recognition listener read the current layout through it.
     */
    public static KeyboardView keyboardView;
    private final int REQ_CODE_SPEECH_INPUT = 100;
    public Handler handler = new Handler();
    public boolean serviceRunning = false;
    public Bitmap s;
    public BufferedReader in;
    public String input;
    public String translatedWord = "";
    public String inputword;
    public String[] mTargetWor;
    public String mTypedWord;
    public ArrayList<DataSave> suggestion;
    public ArrayList<DataSave> allnoteslist = new ArrayList<>();
    ExtractedText extractedText;
    ExtractedText et;
    LinearLayout linerCustomSuggestion;
    TextView inputtext;
    SharedPreferences sharedPreferences;
    Context context;
    /**
     * Characters committed by the default key branch since the last onStartInputView. The delete
     * key trims its last character, and its length tells the commit methods how many characters
     * make up the typed word.
     */
    StringBuilder inputStringbuilder;
    /**
     * Mirror of the whole field text. After deletes and commits it is cleared and refilled from
     * the extracted text, and onKey empties it whenever the field is empty.
     */
    StringBuilder translationStringbuilder;
    boolean statusLocked;
    String resultedString;
    ToggleButton tb_vibrate;
    /**
     * True while no listening window is open. toggleOnOff clears it when it starts listening and
     * the delayed runnable sets it again, so mic presses during the window start nothing.
     */
    boolean voiceCheck = true;
    String TextHolder = "";
    String TextHolder2 = "";
    InputStreamReader isr;
    int position;
    int keyboardShowCount = 0;
    /**
     * Set to 0 by the English layout key, and to 1 by the Arabic layout key or either Arabic mic
     * key.
     */
    int language = 0;
    boolean isOutputLanguageSource = true;
    ArrayList<DataSave> list;
    public DataSave data;
    /**
     * Copy of inputStringbuilder taken at the top of each onKey, before the switch changes the
     * builder; the commit methods and GoogleTranslator use its length as the typed word's length.
     */
    public String mInputString;
    public boolean is_togglee;
    /**
     * Absolute cursor offset in the field: startOffset plus selectionStart of the extracted text.
     * For example, a snapshot starting at offset 10 with the selection at 3 gives 13.
     */
    public int poss;
    /**
     * Mirror length at the last sync. When it is greater than poss, text lies after the cursor,
     * and the commit methods rebuild the whole field instead of appending.
     */
    public int builderLength;
    public Descr descr;
    public EditText editText;
    public SpeechRecognizer mSpeechRecognizer;
    public InputConnection ic;
    public LinearLayout parent;
    public String[] wordsArray;

    String name1;
    int i;
    int lengthofinput;
    private StringBuffer response;
    private Keyboard keyboard_qwerty_eng;
    private Keyboard keyboard_symbols;
    private Keyboard keyboard_symbols_shift;
    private Keyboard keyboard_qwerty_arabic_on;
    private Keyboard keyboard_more;
    /***
     * Change Toggle Button Image
     *
     */
    private Bitmap bmp;
    /**
     * Set true by onReadyForSpeech, and false by onEndOfSpeech, onError and the delayed commit in
     * onResults.
     */
    private boolean isSttActive;
    /**
     * Recognition request. The English mic keys change only its language extra, while the Arabic
     * mic keys replace it with a new intent.
     */
    private Intent mSpeechRecognizerIntent;
    /**
     * Toggled by the shift key. It sets the English layout's shifted state and makes the default
     * branch upper-case letters.
     */
    private boolean caps;
    private FrameLayout adContainerView;
    private boolean hasRun = false;
    /**
     * Counts fresh starts of the input view and wraps back to 0 when it reaches 10.
     */
    private int adCount = 0;
    private int[] intArray;

    Boolean isInBackground;


    private static int counter = 1;
    String sss;
    public static int cursorPosition;


    /**
     * Copies Keyboard.KEYCODE_DELETE into a constant so it can serve as a case label in onKey.
     */
    private static final int CODE_DELETE = Keyboard.KEYCODE_DELETE;

    String url;
    /**
     * Returns the superclass decision unchanged.
     */
    @Override
    public boolean isFullscreenMode() {

        return super.isFullscreenMode();
    }

    /**
     * Loads the layouts, inflates the keyboard layout, shows the Arabic layout and wires key
     * presses to this service. It then builds a new recognizer with an "en" request and loads a
     * banner into the view. Recognizer failures are only logged, so the view is still returned,
     * without voice input. Because onStartInputView calls this on each start, each start makes new
     * keyboards, a new recognizer and a new ad view.
     */
    @Override
    public View onCreateInputView() {

        // Must run before setKeyboard below, which reads keyboard_qwerty_arabic_on.
        initializeKeyboards();

        inputtext = new TextView(this);
        tb_vibrate = new ToggleButton(this);
        inputStringbuilder = new StringBuilder();
        translationStringbuilder = new StringBuilder();

        parent = (LinearLayout) getLayoutInflater().inflate(R.layout.keyboard, null);
        keyboardView = parent.findViewById(R.id.keyboard);
        keyboardView.setKeyboard(keyboard_qwerty_arabic_on);
        keyboardView.setOnKeyboardActionListener(this);

        try {

            // Releases the recognizer from the previous call, so the service holds only one.
            if (mSpeechRecognizer != null) {
                mSpeechRecognizer.destroy();
            }
            mSpeechRecognizer =
                    SpeechRecognizer.createSpeechRecognizer(AmharicIMEVoice.this);
            mSpeechRecognizerIntent =
                    new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en");
            // EXTRA_CALLING_PACKAGE names this package as the one requesting recognition.
            mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                    getPackageName());

            mSpeechRecognizer.setRecognitionListener(new SpeechRecognitionListener());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Needs parent, since it looks up the ad container inside the inflated layout.
        showBanner();

        return parent;
    }

    /**
     * Releases the recognizer before the service goes away.
     */
    @Override
    public void onDestroy() {
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.destroy();
        }
        super.onDestroy();
    }

    /**
     * Loads five layouts from XML resources. keyboard_more uses the qwertyenglishon layout, which
     * the shift and More keys switch to.
     */
    private void initializeKeyboards() {

        keyboard_qwerty_eng = new Keyboard(this, R.xml.qwerty_capitalenglishon);
        keyboard_qwerty_arabic_on = new Keyboard(this, R.xml.qwerty_arabic_on);
        keyboard_symbols = new Keyboard(this, R.xml.symbols);
        keyboard_symbols_shift = new Keyboard(this, R.xml.symbols_shift);
        keyboard_more = new Keyboard(this, R.xml.qwertyenglishon);

    }

    /**
     * Resets the typed-word builder and puts the fresh view on the English layout with key
     * previews off, then updates the start counters.
     */
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
            // The input view, keyboards and recognizer are rebuilt on every start, so state kept
            // in the old view is dropped. The settings below go to the new view.
            setInputView(onCreateInputView());
            // Clears characters from an earlier field, so a delete or commit here does not count
            // them as part of the typed word.
            inputStringbuilder.delete(0, inputStringbuilder.length());
            keyboardView.setPreviewEnabled(false);
            // Replaces the Arabic layout set in onCreateInputView, so the view opens in English.
            keyboardView.setKeyboard(keyboard_qwerty_eng);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            layoutParams.gravity = Gravity.CENTER;
            float dp = getResources().getDimension(R.dimen._5sdp);

            // Counts every start, restarts included.
            keyboardShowCount++;
            // A restart of the same field leaves adCount alone; ten fresh starts take it from 0
            // back to 0.
            if(!restarting){
                adCount++;
                if(adCount == 10) {
                    adCount = 0;
                }
            }
    }


    /**
     * Reads the field state before acting: the current connection, an extracted-text snapshot and
     * the absolute cursor offset. Layout, shift and mic codes change the view or start listening.
     * Delete and Enter edit the field. Any other code is committed as one character and appended
     * to the typed-word builder.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        char code = (char) primaryCode;
        ic = getCurrentInputConnection();
        Log.i("positionsxx", "Old Cursor position " + this.poss);
        Log.i("positionsxx", "New Cursor position " + this.poss);

        et = ic.getExtractedText(new ExtractedTextRequest(), 0);

        // An empty field leaves the mirror nothing to match, so it is emptied before any insertion
        // uses it.
        if ((et.text.toString()).length() == 0) {
            translationStringbuilder.delete(0, translationStringbuilder.length());

        }

        poss = et.startOffset + et.selectionStart;
        Log.i("postionupdated", String.valueOf(poss));

        // Taken before the switch, so it holds the typed word as it was before this key changed
        // it.
        mInputString = inputStringbuilder.toString();


            switch (primaryCode) {

                // DONE is 10, the character code of '\n'.
                case KeyCodes.DONE:
                    keyDownUp(KeyEvent.KEYCODE_ENTER);
                    break;

                case CODE_DELETE:
                    // Removes the character before the cursor in the field; the builders are then
                    // trimmed to match.
                    ic.deleteSurroundingText(1, 0);

                    // Drops the builder's last character, so "abc" becomes "ab"; an empty builder
                    // stays empty.
                    if ((inputStringbuilder.length()) > 0) {

                        String textInBuilder = inputStringbuilder.toString();
                        String trimLastChar = textInBuilder.substring(0, inputStringbuilder.length() - 1);

                        inputStringbuilder.delete(0, inputStringbuilder.length());
                        inputStringbuilder.append(trimLastChar);
                    } else {

                        inputStringbuilder.delete(0, inputStringbuilder.length());

                    }

                    if ((translationStringbuilder.length()) > 0) {
                        String translationInBuilder = translationStringbuilder.toString();
                        String trimmedTranslation = translationInBuilder.substring(0, translationStringbuilder.length() - 1);

                        translationStringbuilder.delete(0, translationStringbuilder.length());

                        translationStringbuilder.append(trimmedTranslation);
                    } else {
                        translationStringbuilder.delete(0, translationStringbuilder.length());
                    }

                    // Re-reading after the delete makes the mirror, poss and builderLength match
                    // the field as it now stands, whatever the trimming above produced.
                    et = ic.getExtractedText(new ExtractedTextRequest(), 0);// Get updated Extracted Text after Delete
                    String fieldText = et.text.toString();
                    translationStringbuilder.delete(0, translationStringbuilder.length());
                    translationStringbuilder.append(fieldText);
                    poss = et.startOffset + et.selectionStart;
                    builderLength = translationStringbuilder.length();
                    Log.i("++++", "Input length " + inputStringbuilder.length());
                    Log.i("++++", "Output length " + translationStringbuilder.length());
                    break;

                case KeyCodes.arabicqwerty:
                    keyboardView.setKeyboard(keyboard_qwerty_arabic_on);
                    language = 1;
                    break;

                case KeyCodes.QWERTY:
                    keyboardView.setKeyboard(keyboard_qwerty_eng);
                    language = 0;
                    break;
                // Only the English layout's shift state is set; invalidateAllKeys redraws the
                // labels in the new case.
                case Keyboard.KEYCODE_SHIFT:
                    caps = !caps;
                    keyboard_qwerty_eng.setShifted(caps);
                    keyboardView.invalidateAllKeys();
                    break;

                case KeyCodes.SYMBOLSSHIFT:
                    // SYMBOLSSHIFT flips between the plain and shifted symbol layouts.
                    if (keyboardView.getKeyboard().equals(keyboard_symbols_shift)) {
                        keyboardView.setKeyboard(keyboard_symbols);
                        break;
                    }
                    keyboardView.setKeyboard(keyboard_symbols_shift);

                    break;
                case KeyCodes.shift:
                    // shift flips between the two English layouts.
                    if (keyboardView.getKeyboard() == keyboard_qwerty_eng) {
                        keyboardView.setKeyboard(keyboard_more);
                        break;
                    }
                    keyboardView.setKeyboard(keyboard_qwerty_eng);
                    break;

                case KeyCodes.More:
                    keyboardView.setKeyboard(keyboard_more);
                    break;

                // arabictoarabic and arabictoenglish replace the recognizer with a new one whose
                // intent asks for "ar-AE" before toggling the mic.
                case KeyCodes.arabictoarabic:
                    language = 1;
                    resultedString = "";

                    try {

                        if (mSpeechRecognizer != null) {
                            mSpeechRecognizer.destroy();
                        }
                        mSpeechRecognizer =
                                SpeechRecognizer.createSpeechRecognizer(AmharicIMEVoice.this);
                        mSpeechRecognizerIntent =
                                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ar-AE");
                        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                                getPackageName());

                        mSpeechRecognizer.setRecognitionListener(new SpeechRecognitionListener());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Starts listening with the new Arabic request if no listening window is open.
                    toggleOnOff();

                    break;
                // englishmic and Mic reuse the intent built earlier and only switch its language to
                // "en". They rely on onCreateInputView or an Arabic mic press having created it.
                case KeyCodes.englishmic:
                    resultedString = "";
                    // putExtra overwrites the language extra on the existing intent, so an intent
                    // built by an Arabic key goes back to English.
                    mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en");

                    toggleOnOff();


                    break;

                case KeyCodes.Mic:
                    resultedString = "";
                    mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en");


                    toggleOnOff();

                    break;
                case KeyCodes.arabictoenglish:
                    language = 1;
                    resultedString = "";

                    try {

                        if (mSpeechRecognizer != null) {
                            mSpeechRecognizer.destroy();
                        }
                        mSpeechRecognizer =
                                SpeechRecognizer.createSpeechRecognizer(AmharicIMEVoice.this);
                        mSpeechRecognizerIntent =
                                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ar-AE");
                        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                                getPackageName());

                        mSpeechRecognizer.setRecognitionListener(new SpeechRecognitionListener());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    toggleOnOff();

                    break;
                // Both codes return to the English layout.
                case KeyCodes.off:
                case KeyCodes.More_return:
                    keyboardView.setKeyboard(keyboard_qwerty_eng);
                    break;
                case KeyCodes.SYMBOLS:
                    keyboardView.setKeyboard(keyboard_symbols);
                    break;

                case -4://enter
                    // The platform line separator goes into the mirror before Enter is sent, so
                    // the mirror keeps the new line the editor receives.
                    translationStringbuilder.append(System.getProperty("line.separator"));
                    keyDownUp(KeyEvent.KEYCODE_ENTER);
                    break;
                default:
                    // If character upper case apply it with english transcription.

                    if (Character.isLetter(code) && caps) {
                        // Only letters change: 'a' becomes 'A' with caps on, while digits and
                        // symbols pass through as they are.
                        code = Character.toUpperCase(code);
                    }
                    if (language == 1) {
                        // newCursorPosition 1 leaves the cursor after the committed character. The
                        // builder append records it as part of the typed word.
                        ic.commitText(String.valueOf(code), 1);
                        inputStringbuilder.append(String.valueOf(code));
                    } else {

                        ic.commitText(String.valueOf(code), 1);
                        inputStringbuilder.append(String.valueOf(code));

                    }

            }

    }

    /**
     * True when the string is not all ASCII letters, not all digits, and not one of the listed
     * symbols. " " and "a1" give true, while "abc", "42" and "#" give false. "##" gives true,
     * because the symbol class matches only a single character.
     */
    public boolean checkOnlyWhiteSpaces(String checkLetterorWhitespce) {

        return !(checkLetterorWhitespce.matches("[a-zA-Z]+")) && !(checkLetterorWhitespce.matches("[0-9]+")) && !(checkLetterorWhitespce.matches("[!@#$%&*()_+=|<>?{}\\[\\]~-]"));
    }

    /**
     * Sends a press and then a release of the key code to the current connection, so the editor
     * handles it as a key stroke.
     */
    private void keyDownUp(int keyEventCode) {
        getCurrentInputConnection().sendKeyEvent(
                new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
        getCurrentInputConnection().sendKeyEvent(
                new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
    }


    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    /**
     * Ends any composing region, then shows str as new composing text with the cursor after it. A
     * space goes in front unless the character before the cursor is a space or there is no text
     * before the cursor; for example, "world" after "hello" becomes " world". A null connection
     * does nothing.
     */
    public void appendText(InputConnection inputConnection, String str) {

        if (inputConnection == null) {
            return;
        }

        inputConnection.finishComposingText();


        CharSequence charBeforeCursor = inputConnection.getTextBeforeCursor(1, 0);

        if (charBeforeCursor != null) {

            if (charBeforeCursor.equals(" ") || (!(charBeforeCursor.length() > 0))) {

                inputConnection.setComposingText(str, 1);

            } else {

                inputConnection.setComposingText(" " + str, 1);

            }
        } else {
            inputConnection.setComposingText(str, 1);
        }

    }

    /**
     * Downloads the response for apiUrl to a private file, reads it back and parses it as a JSON
     * array. It walks element 0 of element 1: index 0 is only logged, and any index from 2 on ends
     * the walk. Index 1 is stripped of brackets and quotes and split on commas, and its first
     * piece becomes translatedWord, so "[\"one\",\"two\"]" gives "one". On a failed download, an
     * empty array or a parse error, translatedWord keeps its earlier value.
     */
    public void goForOnlineSuggestions(String apiUrl) {
        ArrayList<String> suggestions = new ArrayList<String>();
        descr = new Descr();
        // Above API level 9 the thread policy is set to permitAll, so StrictMode does not stop the
        // network read in downloadFile on the calling thread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        if (downloadFile(apiUrl)) {

            String jsonString = readTxtFile();
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(jsonString);
                if (jsonArray.length() > 0) {
                    JSONArray jarray = jsonArray.getJSONArray(1);
                    JSONArray jarray1 = jarray.getJSONArray(0);
                    for (int j = 0; j < jarray1.length(); j++) {

                        if (j == 0) {
                            Log.e("ZWord", j + "=" + jarray1.getString(j).length());
                        } else if (j == 1) {
                            String mTargetword = jarray1.getString(j);

                            mTargetword = mTargetword.replaceAll("\\[", "").replaceAll("\\]", "");
                            mTargetword = mTargetword.replaceAll("\"", "").replaceAll("\"", "");

                            wordsArray = mTargetword.split(",");

                            // Only index 0 is used, so suggestions ends with at most the first
                            // piece.
                            for (int i = 0; i < wordsArray.length; i++) {
                                if (i == 0) {
                                    String item = wordsArray[i];
                                    suggestions.add(wordsArray[i]);
                                    Log.e("TargetWord", j + "=" + item.length());
                                    translatedWord = item;
                                }
                            }

                        } else {
                            return;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads text.txt from the private "filesdir" directory and joins its lines with no separator,
     * which keeps a JSON document intact. A file with no lines gives an empty string.
     */
    public String readTxtFile() {

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new FileReader(new File(getDir("filesdir", Context.MODE_PRIVATE) + "/text.txt")));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        String line = "";
        String response = "";
        try {
            while ((line = reader.readLine()) != null) {
                response += line;
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Streams the URL's response into text.txt in the private "filesdir" directory through a 5 KiB
     * buffer, replacing any earlier file. It returns true once the copy completes, and false after
     * logging any exception.
     */
    public boolean downloadFile(String apiUrl) {

        try {

            URL downloadUrl = new URL(apiUrl);
            URLConnection connection = downloadUrl.openConnection();
            BufferedInputStream bis = new BufferedInputStream(connection.getInputStream(), 5 * 1024);

            File file = new File(getDir("filesdir", Context.MODE_PRIVATE) + "/text.txt");
            // An existing file is deleted and recreated, so no bytes of an earlier, longer
            // response remain.
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);

            byte[] data = new byte[5 * 1024];

            int count;
            // read returns -1 at the end of the stream. A read may fill less than the buffer, so
            // only count bytes are written.
            while ((count = bis.read(data)) != -1) {

                fos.write(data, 0, count);
            }
            fos.flush();
            fos.close();

            bis.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();

            Log.e("exce", e.toString());
            return false;

        }

    }

    /**
     * True only when an active network exists and reports itself both connected and available;
     * false with no active network.
     */
    public boolean isInternetOn() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable();
    }

    /**
     * Replaces the typed word with suggestText and rewrites the field from the mirror, using ic
     * and mInputString from an earlier onKey. It deletes the typed word's characters, then the
     * text that was before the cursor. With text after the cursor, the suggestion is inserted into
     * the mirror and the whole mirror replaces the field; otherwise it is appended and the mirror
     * committed. Finally the mirror, poss and builderLength are re-read from the field.
     */
    public void internetOffCommitText(String suggestText) {
        et = ic.getExtractedText(new ExtractedTextRequest(), 0);
        poss = et.startOffset + et.selectionStart;
        builderLength = translationStringbuilder.length();

        // Measured before any delete, and capped at 1024 characters by the request.
        CharSequence beforeCursor = ic.getTextBeforeCursor(1024, 0);

        int leftLength = beforeCursor.length();


        ic.deleteSurroundingText(mInputString.length(), 0);


        int typedWordLength = mInputString.length();


        // Fetched again, so the steps below use the connection that is now active.
        ic = getCurrentInputConnection();


        // True when text lies after the cursor, for example a 12-character mirror with the cursor
        // at 6.
        if (builderLength > poss) {

            CharSequence aftercursor = ic.getTextAfterCursor(1024, 0);

            int rightLength = aftercursor.length();


            ic.deleteSurroundingText(leftLength, 0);

            Log.i("Committed", "Before insertion length " + translationStringbuilder.length());
            // The suggestion goes into the mirror at poss minus the typed word's length, where
            // that word began.
            translationStringbuilder.insert(poss - typedWordLength, suggestText + " ");

            Log.i("Committed", "After Committed text length " + translationStringbuilder.length());

            String fullText = translationStringbuilder.toString();


            et = ic.getExtractedText(new ExtractedTextRequest(), 0);// Get updated Extracted Text after Delete


            String textUpdated = et.text.toString();

            // Takes everything after the cursor, up to the field length, and removes it so the
            // commit of fullText stands in for the whole field.
            CharSequence endChange = ic.getTextAfterCursor(textUpdated.length(), 0);
            int endChangeLength = endChange.length();

            ic.deleteSurroundingText(0, endChangeLength);
            // newCursorPosition 0 puts the cursor at the start of the committed text.
            ic.commitText(fullText, 0);

        } else {
            ic.deleteSurroundingText(leftLength, 0);
            translationStringbuilder.append(suggestText + " ");
            ic.commitText(translationStringbuilder.toString(), 0);

        }

        // The mirror is rebuilt from the field, so it matches what the editor now holds.
        translationStringbuilder.delete(0, translationStringbuilder.length());
        et = ic.getExtractedText(new ExtractedTextRequest(), 0);// Get updated Extracted Text after Delete

        String fieldText = et.text.toString();


        translationStringbuilder.append(fieldText);

        poss = et.startOffset + et.selectionStart;
        builderLength = translationStringbuilder.length();


    }


    /**
     * Takes the same steps as internetOffCommitText, except that the typed word is not deleted on
     * its own. Only the text before the cursor, up to 1024 characters, is removed before the
     * commit.
     */
    public void suggestionCommit(String suggestText) {
        et = ic.getExtractedText(new ExtractedTextRequest(), 0);
        poss = et.startOffset + et.selectionStart;
        builderLength = translationStringbuilder.length();

        CharSequence beforeCursor = ic.getTextBeforeCursor(1024, 0);

        int leftLength = beforeCursor.length();
        int typedWordLength = mInputString.length();

        ic = getCurrentInputConnection();


        if (builderLength > poss) {

            CharSequence aftercursor = ic.getTextAfterCursor(1024, 0);

            int rightLength = aftercursor.length();


            ic.deleteSurroundingText(leftLength, 0);

            Log.i("Committed", "Before insertion length " + translationStringbuilder.length());
            // Same insertion rule as in internetOffCommitText: where the typed word began.
            translationStringbuilder.insert(poss - typedWordLength, suggestText + " ");

            Log.i("Committed", "After Committed text length " + translationStringbuilder.length());

            String fullText = translationStringbuilder.toString();


            et = ic.getExtractedText(new ExtractedTextRequest(), 0);// Get updated Extracted Text after Delete


            String textUpdated = et.text.toString();

            CharSequence endChange = ic.getTextAfterCursor(textUpdated.length(), 0);
            int endChangeLength = endChange.length();

            ic.deleteSurroundingText(0, endChangeLength);
            ic.commitText(fullText, 0);

        } else {
            ic.deleteSurroundingText(leftLength, 0);
            translationStringbuilder.append(suggestText + " ");
            ic.commitText(translationStringbuilder.toString(), 0);

        }

        translationStringbuilder.delete(0, translationStringbuilder.length());
        et = ic.getExtractedText(new ExtractedTextRequest(), 0);// Get updated Extracted Text after Delete

        String fieldText = et.text.toString();


        translationStringbuilder.append(fieldText);

        // Keeps poss and builderLength in step with the field for the next commit.
        poss = et.startOffset + et.selectionStart;
        builderLength = translationStringbuilder.length();


    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    /**
     * Scans the current layout for mic-type keys. On the first one found while no window is open,
     * it shows the active mic icon and starts listening with the current request. It also posts a
     * runnable that, after 6000 ms, stops listening, restores the idle icon and reopens the
     * window. Because voiceCheck is cleared on that first match, any other mic keys in the layout
     * are left alone.
     */
    public void toggleOnOff() {
        List<Keyboard.Key> keys = keyboardView.getKeyboard().getKeys();
        keyboardView.invalidateKey(KeyCodes.Mic);
        for (int i = 0; i < keys.size() - 1; i++) {
            Keyboard.Key currentKey = keys.get(i);
            if (currentKey.codes[0] == KeyCodes.Mic || currentKey.codes[0] == KeyCodes.englishmic || currentKey.codes[0] == KeyCodes.arabictoenglish || currentKey.codes[0] == KeyCodes.arabictoarabic) {
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.mic_off);
                Bitmap bmp1 = BitmapFactory.decodeResource(getResources(), R.drawable.mic);
                // The key's icon must be a BitmapDrawable, or this cast throws.
                Bitmap b = ((BitmapDrawable) currentKey.icon).getBitmap();

                if (voiceCheck) {
                    voiceCheck = false;
                    currentKey.icon = getResources().getDrawable(R.drawable.mic);
                    mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
                    keyboardView.invalidateAllKeys();

                    // The Handler is bound to the calling thread's looper, so the stop and the
                    // icon reset run on that thread 6 seconds later.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mSpeechRecognizer.stopListening();
                            currentKey.icon = getResources().getDrawable(R.drawable.mic_off);
                            keyboardView.invalidateAllKeys();
                            voiceCheck = true;

                        }
                    }, 6000);

                }
            }

        }

    }

    @Override
    public void swipeUp() {
    }


    /**
     * Creates an ad view with the unit id from resources and a size from AdaptiveAds, adds it to
     * the container inside parent, and requests an ad. parent must be inflated first.
     */
    public void showBanner() {

        AdView adView = new AdView(this);
        AdaptiveAds adaptiveAds = new AdaptiveAds(this);
        FrameLayout adContainer = parent.findViewById(R.id.adView);
        adView.setAdUnitId(getString(R.string.admob_id));
        adContainer.addView(adView);
        adView.setAdSize(adaptiveAds.getAdSize());
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }


    //Checking the response from speech recognizer and the implementation
    protected class SpeechRecognitionListener implements RecognitionListener {
        /**
         * Lets onResults commit at most once per utterance: it is set true when speech begins and
         * false after a commit.
         */
        boolean isCommited = true;

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {

            isCommited = true;

        }

        @Override
        public void onEndOfSpeech() {
            try {
                isSttActive = false;

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(int errorCode) {

            try {
                isSttActive = false;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onReadyForSpeech(Bundle arg0) {

            try {

                isSttActive = true;

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        /**
         * Takes the first recognition match and prefixes a space. 300 ms later it commits that
         * text plus a trailing space through the connection active at result time, then stops
         * listening. If the bundle has no result list, the lookup throws and is caught, so nothing
         * is committed.
         */
        @Override
        public void onResults(Bundle results) {
            List<Keyboard.Key> keys = keyboardView.getKeyboard().getKeys();
            Keyboard.Key currentKey = keys.get(0);
            // Only key 0 gets its icon reset here. The timer in toggleOnOff restores the mic key
            // it changed.
            currentKey.icon = getResources().getDrawable(R.drawable.mic_off);
            keyboardView.invalidateKey(0);
            try {
                InputConnection ic = getCurrentInputConnection();
                ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                // "hello world" becomes " hello world", and the commit adds a space after it.
                final String code = " " + matches.get(0);
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        if (code == null) {

                            isSttActive = false;
                            mSpeechRecognizer.stopListening();
                            Toast.makeText(AmharicIMEVoice.this, "Speak again..", Toast.LENGTH_SHORT).show();

                        } else {
                            // Skips the commit if one was already made since speech last began.
                            if (isCommited) {
                                ic.commitText(code + " ", 1);
                                isSttActive = false;
                                mSpeechRecognizer.stopListening();
                                isCommited = false;
                            }

                        }
                    }
                }, 300);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }
    }

    //GoogleTranslator class implements with AsyncTask.
    public class GoogleTranslator extends AsyncTask<String, String, String> {

        /**
         * Holds any exception thrown in doInBackground, rather than letting it escape the task.
         */
        private Exception exception;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Runs goForOnlineSuggestions with apiUrl[0] on the worker thread, then puts
         * translatedWord in place of the typed word, taking the same steps as
         * internetOffCommitText. It relies on ic, mInputString, poss and builderLength set by an
         * earlier onKey. Any exception is stored, and null is returned on both paths.
         */
        @Override
        protected String doInBackground(String... apiUrl) {


            try {


                data = new DataSave();

                goForOnlineSuggestions(apiUrl[0]);

                CharSequence beforeCursor = ic.getTextBeforeCursor(1024, 0);
                int leftLength = beforeCursor.length();
                ic.deleteSurroundingText(mInputString.length(), 0);
                int typedWordLength = mInputString.length();

                ic = getCurrentInputConnection();

                if (builderLength > poss) {

                    CharSequence aftercursor = ic.getTextAfterCursor(1024, 0);

                    int rightLength = aftercursor.length();

                    ic.deleteSurroundingText(leftLength, 0);

                    Log.i("Committed", "Before insertion length " + translationStringbuilder.length());
                    // The translation goes where the typed word began, as in suggestionCommit.
                    translationStringbuilder.insert(poss - typedWordLength, translatedWord + " ");

                    Log.i("Committed", "After Committed text length " + translationStringbuilder.length());

                    String fullText = translationStringbuilder.toString();


                    et = ic.getExtractedText(new ExtractedTextRequest(), 0);// Get updated Extracted Text after Delete


                    String textUpdated = et.text.toString();

                    CharSequence endChange = ic.getTextAfterCursor(textUpdated.length(), 0);
                    int endChangeLength = endChange.length();

                    ic.deleteSurroundingText(0, endChangeLength);
                    ic.commitText(fullText, 0);

                } else {
                    ic.deleteSurroundingText(leftLength, 0);
                    translationStringbuilder.append(translatedWord + " ");
                    ic.commitText(translationStringbuilder.toString(), 0);

                }

                // Re-syncs the mirror and the cursor fields after the commit, as the other commit
                // methods do.
                translationStringbuilder.delete(0, translationStringbuilder.length());
                et = ic.getExtractedText(new ExtractedTextRequest(), 0);// Get updated Extracted Text after Delete

                String fieldText = et.text.toString();


                translationStringbuilder.append(fieldText);

                poss = et.startOffset + et.selectionStart;
                builderLength = translationStringbuilder.length();

                Log.i("updated-Strings", "Cursor position " + poss);
                Log.i("updated-Strings", "Builder Length " + builderLength);


                return null;
            } catch (Exception e) {
                this.exception = e;

                return null;
            }
        }


        /**
         * The result is null on both paths of doInBackground, and nothing beyond the superclass
         * call runs here.
         */
        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);


        }
    }
}
