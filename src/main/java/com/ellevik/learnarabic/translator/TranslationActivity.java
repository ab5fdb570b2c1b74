/*
 * Runs a two-language translation screen. The user types text or speaks into one of two mics, the
 * text is sent as a GET request to the translation service in a background task, and each reply is
 * appended to a list and read aloud by text-to-speech. Two spinners, filled from the raw languages
 * resource, set inputCode, outputCode and the flag drawables by index into parallel arrays. The
 * static flags translatecheckFrom and translatecheckTo are set by whichever control started the
 * request; they choose the request direction in translateText and the language order of the stored
 * entry in setupResponse. Replies arrive in OkHttpHandler.onPostExecute, which writes
 * translateToText before setupResponse reads it.
 */
package com.ellevik.learnarabic.translator;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellevik.learnarabic.translator.ModelClass.ModelClass;
import com.ellevik.learnarabic.translator.classes.ConstantFlags;
import com.ellevik.learnarabic.translator.classes.ICommunicator_Edit;
import com.ellevik.learnarabic.translator.utils.Prefrences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class TranslationActivity extends BaseActivity implements TextToSpeech.OnInitListener, ICommunicator_Edit {

    private ImageView mic_btn_from,mic_btn_to;
    /**
     * Backing list of translation entries handed to the adapter. setupResponse appends to it, the
     * edit dialog removes from it, and speakText and onInit read from it by position.
     */
    public  ArrayList<ModelClass> model_class;

    /**
     * Display names of the languages, filled by getDataJson. Position a in either spinner also
     * indexes country_code[a] and ConstantFlags.flags[a], so all three must stay in the same
     * order.
     */
    public static String[] country;
    public static  String[] country_code;
    /**
     * Flag drawables of the current left and right languages. setupResponse copies them into each
     * entry, and swaps them for right-mic input.
     */
    public static int inputDrawable;
    public static int outputDrawable;
    private MyRecyclerViewAdapter adapter;
    /**
     * Each click of the translate button or a mic sets one of this pair true and the other false.
     * Both start false. Because they are static and stay set until the next such click, a later
     * request such as an edited entry reuses the last direction.
     */
    public static boolean translatecheckFrom=false;
    public static boolean translatecheckTo=false;
    private TextToSpeech tts;
    /**
     * Last request address built by translateText. It is only rebuilt when one of the two check
     * flags is set.
     */
    private String url = "";
    /**
     * The translation service's address. The system property translate.host points the requests
     * at another server.
     */
    private final String translateHost = System.getProperty("translate.host", "https://translate.googleapis.com");
    public ArrayList<ModelClass> ListItems;
    private Spinner spinner_from,spinner_to;
    private ImageView textHide;
    ImageView textShow;
    Button btntranslate;
    EditText editTextranslation;
    boolean isUp;
    private boolean isDarkMode;
    int AD_COUNTER = 0;
    int adsCount = 0;
    int adsSpeakCount = 0;
    int adscounter = 0;
    ImageView largeCard;
    ConstraintLayout mageviewbottomwithsp;
    private boolean isOutputLanguageSource = false;

    /**
     * Source text of the pending request. It is set before translateText is called so that
     * setupResponse can store it next to the reply.
     */
    private String translateFromText = "";
    /**
     * Reply text of the latest request. onPostExecute writes it, null on failure, and
     * setupResponse and onInit read it.
     */
    private String translateToText = "";
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Service codes of the left and right languages, taken from country_code by spinner position.
     * They are used in the request, as the recognizer language and in each stored entry.
     */
    private String inputCode;
    private String outputCode;

    private FrameLayout adContainerView;
    TextView tvNameToolbar;
    ImageView ic_back_trans,ic_switch_lang;
    private int REQ_CODE_SPEECH_INPUT = 100;


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words_translator);

        //analytics
        sendScreenAnalytics(this,"Translation Activity");
        //CONTROL ADS
        CLICK_COUNT = 0;
        // CLICK_COUNT is reset just above, before the ads are requested.
        showIndexAd();
        showBanner();

        isDarkMode = Prefrences.getDayNightprefs(this);

        initMembers();
        // Runs after initMembers because it restyles largeCard and editTextranslation, which are
        // only looked up there.
        handleTheme();
    }

    private void handleTheme() {
        // Only dark mode changes anything; in light mode the layout's own styling stays.
        if (isDarkMode) {
            handleCommonThemeViews();
            largeCard.setBackground(ContextCompat.getDrawable(this,R.drawable.darkmode_bg_translation_card));
            editTextranslation.setTextColor(getResources().getColor(android.R.color.white));
        }
    }

    private void initMembers() {
        model_class= new ArrayList<>();
        ListItems= new ArrayList<>();
        textHide= findViewById(R.id.textHide);
        textShow= findViewById(R.id.showText);
        largeCard= findViewById(R.id.largeCard);
        mageviewbottomwithsp = findViewById(R.id.mageviewbottomwithsp);
        ic_switch_lang = findViewById(R.id.ic_switch_lang );
        mic_btn_from = findViewById(R.id.mic_left);
        mic_btn_to = findViewById(R.id.mic_right);
        spinner_to = findViewById(R.id.right_spinner);
        spinner_from = findViewById(R.id.left_spinner);
        recyclerView= findViewById(R.id.recycleView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        ic_back_trans = findViewById(R.id.back_arrow);
        new MyRecyclerViewAdapter().setInterFaceEdit(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The adapter gets the application context and the same model_class list, so later changes
        // to that list are what it shows.
        adapter= new MyRecyclerViewAdapter(model_class,getApplicationContext());
        recyclerView.setAdapter(adapter);




        //editxt_translation
        editTextranslation = findViewById(R.id.editxt_translation);
        // textShow and textHide toggle each other, along with the card, the input box and the
        // translate button. This listener uses btntranslate, which is looked up further down, but
        // it only runs on a later click.
        textShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                largeCard.setVisibility(View.VISIBLE);
                editTextranslation.setVisibility(View.VISIBLE);
                textShow.setVisibility(View.GONE);
                textHide.setVisibility(View.VISIBLE);
                btntranslate.setVisibility(View.VISIBLE);
                sendEventAnalytics("Text show","clicked");
            }
        });
        textHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                largeCard.setVisibility(View.GONE);
                editTextranslation.setVisibility(View.GONE);
                textShow.setVisibility(View.VISIBLE);
                textHide.setVisibility(View.GONE);
                btntranslate.setVisibility(View.GONE);
                sendEventAnalytics("Text hide","clicked");

            }
        });

        btntranslate=findViewById(R.id.btn_translate);

        // A typed request always goes left to right: setting translatecheckFrom makes
        // translateText send sl=inputCode and tl=outputCode. The catch blocks only cover the
        // checked exceptions declared by translateText. It returns at once, so failures of the
        // request itself show up in OkHttpHandler.
        btntranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                translatecheckTo=false;
                translatecheckFrom=true;
                translateFromText = editTextranslation.getText().toString();
                try {
                    translateText(editTextranslation.getText().toString(), inputCode,outputCode);
                    sendEventAnalytics("Translate","clicked");

                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }

        });

        ic_back_trans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The recognizer is started before the flags are set. Its result only arrives later in
        // onActivityResult, and by then translatecheckFrom is true. The left mic listens in
        // inputCode.
        mic_btn_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isOutputLanguageSource = true;
                promptspeechinput();
                translatecheckTo=false;
                translatecheckFrom=true;
                sendEventAnalytics("Left mic","clicked");

            }
        });

        // The right mic listens in outputCode and sets translatecheckTo. The recognized text is
        // then sent with source and target swapped and stored with swapped drawables and codes.
        mic_btn_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                isOutputLanguageSource= false;
                promptspeechoutput();
                translatecheckTo=true;
                translatecheckFrom=false;
                sendEventAnalytics("Right mic","clicked");
            }


        });

        ic_switch_lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//imageview click event
                int drawableInput = spinner_from.getSelectedItemPosition();
                int drawableOutput = spinner_to.getSelectedItemPosition();

                spinner_to.setSelection(drawableInput,true);
                spinner_from.setSelection(drawableOutput,true);

                outputDrawable = ConstantFlags.flags[drawableInput];
                outputCode =country_code[drawableInput];

                inputDrawable = ConstantFlags.flags[drawableOutput];
                inputCode =country_code[drawableOutput];
                sendEventAnalytics("Translation Language swap","clicked");
            }
        });


        // getDataJson must run before the two spinner setups, which build their adapters from
        // country.
        getDataJson();//get language name, translation code,country name from json.
        spinner_input();
        spinner_output();
    }


//edit text to user data write and edit
    public void showDialogEdit(ModelClass model_class, Context context, int pos) { //call from card view when click on it.
        // Reached through getUpdateTranslate with the tapped entry and its position. The dialog is
        // not cancelable, so only its two buttons close it. It opens with the entry's source text
        // and the cursor at the end.
        final Dialog dialog=new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_edit_dialog);
        final Button btn_Done= dialog.findViewById(R.id.tn_done_edit);
        final Button btn_cancel=dialog.findViewById(R.id.btn_cancle_edit);
        final EditText editText_Dialog= dialog.findViewById(R.id.editTextDialog);
        editText_Dialog.setText(model_class.getTranslationFrom());

        editText_Dialog.setSelection(editText_Dialog.getText().length());
        btn_Done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The item is removed before the request, and the list is told. If the response
                // is null, nothing replaces it.
                TranslationActivity.this.model_class.remove(pos);
                adapter.notifyItemRemoved(pos);
                try {
                    translateFromText = editText_Dialog.getText().toString();
                    // setupResponse appends the new result at the end of model_class rather than
                    // putting it back at pos. With three entries and pos 0, the edited one comes
                    // back as index 2. The direction comes from whichever check flag the last
                    // button or mic set.
                    translateText(editText_Dialog.getText().toString(),inputCode,outputCode);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the list untouched.
                dialog.cancel();
            }
        });

        dialog.show();
    }


    //Speech To Text Method.......
    private void promptspeechinput() {

        // Both prompts send request code 1, so onActivityResult handles them together. It tells
        // them apart only through the check flags set by the clicked mic.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, inputCode);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, 1);


        } catch (Exception e) {
            // startActivityForResult throws when no app handles the recognition intent. In that
            // case only a toast is shown and no request is made.
            Toast.makeText(TranslationActivity.this, getText(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();

        }


    }

    private void promptspeechoutput() {

        // Same as promptspeechinput, except that the recognizer language is outputCode.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, outputCode);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, 1);

        } catch (Exception e) {
            Toast.makeText(TranslationActivity.this, getText(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful recognition that carries data goes on; a cancelled prompt returns
        // without any request.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The first entry of EXTRA_RESULTS is the recognizer's best match. It is stored as the
            // source text and translated with the current codes, and translateText picks their
            // order from the check flags.
            translateFromText = result.get(0);

            try {
                translateText(result.get(0),inputCode,outputCode);
                showClickAds();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    //Speak function and add the resultset to the recylcle view js data push.
    private void setupResponse(String result)
    {

        // The entry takes its reply from translateToText, which onPostExecute assigns just before
        // calling this method.
        ModelClass mc = new ModelClass();
        try {

            // The left branch and the fallback fill the entry the same way: drawables and codes in
            // input-to-output order, with setRight(true). The right branch reverses both pairs and
            // uses setRight(false).
            if (translatecheckFrom)
            {
                mc.setTranslationTo(translateToText);
                mc.setTranslationFrom(translateFromText);
                mc.setOutputDrawable(outputDrawable);
                mc.setInputDrawable(inputDrawable);
                mc.setRight(true);
                mc.setInputLangCode(inputCode);
                mc.setOutputLangCode(outputCode);
            } else if (translatecheckTo)
            {

                mc.setTranslationTo(translateToText);
                mc.setTranslationFrom(translateFromText);
                mc.setOutputDrawable(inputDrawable);
                mc.setInputDrawable(outputDrawable);
                mc.setRight(false);
                // The right mic's text was in the output language and is translated into the
                // input language, so the codes are swapped like the drawables.
                mc.setInputLangCode(outputCode);
                mc.setOutputLangCode(inputCode);
            } else
                {
                mc.setTranslationTo(translateToText);
                mc.setTranslationFrom(translateFromText);
                mc.setOutputDrawable(outputDrawable);
                mc.setInputDrawable(inputDrawable);
                mc.setRight(true);
                mc.setInputLangCode(inputCode);
                mc.setOutputLangCode(outputCode);

                }

            model_class.add(mc);

                // Each call builds a new adapter over the same list and attaches it below, after
                // scrolling to the last index.
                adapter = new MyRecyclerViewAdapter(model_class, getApplicationContext());
                adapter.notifyItemInserted(model_class.size());

                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                recyclerView.setAdapter(adapter);

                // Reads out the entry just added, at index model_class.size() - 1; with two
                // entries that is index 1.
                speakText(null, model_class.size() - 1, getApplicationContext());


        }

        catch (Exception e)
        {
            // Any exception in the steps above lands here with a toast, and the steps after the
            // failing one are skipped.
            Toast.makeText(TranslationActivity.this, "Result Not Found", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * The first call creates the engine with this activity as its init listener. onInit then
     * speaks translateToText in the newest entry's output language, so the latest translation is
     * queued on init as well.
     */
    private void speakText(View view, int position, Context context)
    {

        if (tts == null) {
            tts = new TextToSpeech(context, this);
        }

        // The language comes from the entry's output code. QUEUE_ADD plays the text after whatever
        // is already queued instead of cutting it off.
        tts.setLanguage(new Locale(model_class.get(position).getOutputLangCode()));
        tts.speak(model_class.get(position).getTranslationTo(), TextToSpeech.QUEUE_ADD, null);

    }

  /**
   * Fills the right spinner from country and starts it at position 2. Its listener keeps
   * outputDrawable and outputCode in step with the selection. Any exception here is swallowed.
   */
  private void spinner_output() {
      try {
          ArrayAdapter ad = new ArrayAdapter(this, R.layout.custom_spinner, country);

          ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

          spinner_to.setAdapter(ad);
          // Position 2 indexes country, so the default right language is whichever entry sits at
          // index 2 of the languages resource.
          spinner_to.setSelection(2);

          spinner_to.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
              @Override
              public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                  outputDrawable = ConstantFlags.flags[position];
                  outputCode = country_code[position];
                  sendEventAnalytics("Right language dropdown","language selected");

              }

              @Override
              public void onNothingSelected(AdapterView<?> parent) {

              }
          });
        } catch (Exception e){

        }
    }

    //get data from right spinner set on left text=================>>
    public void spinner_input() {

        // Mirror of spinner_output for the left side. It starts at position 14 and drives
        // inputDrawable and inputCode.
        try {
            ArrayAdapter ad = new ArrayAdapter(this, R.layout.custom_spinner, country);

            ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinner_from.setAdapter(ad);
            spinner_from.setSelection(14);
            spinner_from.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    inputDrawable = ConstantFlags.flags[position];
                    inputCode = country_code[position];
                    sendEventAnalytics("Left language dropdown","language selected");
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {

        }
    }

    //get language name, country code etc from json..in languages.json
    void getDataJson() {

        // Reads the raw languages resource one byte at a time into a buffer, then parses it as a
        // JSON array of objects with name and code fields.
        InputStream inputStream = getResources().openRawResource(R.raw.languages);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        int i;
        try {
            i = inputStream.read();
            while (i != -1) {
                bytes.write(i);
                i = inputStream.read();
            }
            // If read throws, parsing still goes ahead with the bytes read so far.
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.v("Text Data", bytes.toString());
        try {
            JSONArray jsonArray = new JSONArray(bytes.toString());
            // Both arrays are sized to the JSON array and filled at the same index, so name and
            // code stay paired. An object missing either field throws, and the arrays are then
            // filled only up to that index.
            country = new String[jsonArray.length()];
            country_code = new String[jsonArray.length()];

            for (int a = 0; a < jsonArray.length(); a++) {
                JSONObject obj = jsonArray.getJSONObject(a);
                String name = obj.getString("name");
                String code = obj.getString("code");
                Log.d("***name", name);
                country[a] = name;
                country_code[a] = code;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //end get data from json=============>right data
    public class OkHttpHandler extends AsyncTask<String, Void, String> {

        /**
         * Each instance runs one translation request. A progress dialog is shown on the UI thread,
         * the HTTP call and parsing run on a background thread, and the result comes back in
         * onPostExecute. Each handler creates its own OkHttpClient.
         */
        OkHttpClient client = new OkHttpClient();
        private ProgressDialog dialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
            dialog = new ProgressDialog(TranslationActivity.this);
            dialog.setIndeterminate(true);
            dialog.setTitle("Converting !");
            dialog.setMessage("Please Wait");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String finalResponse = null;
            Request.Builder builder = new Request.Builder();
            builder.url(params[0]);
            Request request = builder.build();
            try {
                Response resp = client.newCall(request).execute();
                Log.i("***", "doInBackground: -=>" + resp.body().toString());
                // The body is read once and parsed as nested arrays. The text kept is element 0 of
                // element 0 of element 0, so a reply starting [[["bonjour","hello",...]]] yields
                // bonjour.
                JSONArray jsonArray = new JSONArray(resp.body().string());
                JSONArray inner_json_array = jsonArray.getJSONArray(0);
                JSONArray array = inner_json_array.getJSONArray(0);
                String text = array.getString(0);
                finalResponse = text;
                Log.i("***", "PARSED Data Response -=>>>" + finalResponse);
            } catch (Exception e) {
                // Any failure, network or parsing, leaves finalResponse null, and onPostExecute
                // reports that with a toast.
                e.printStackTrace();
            }
            return finalResponse;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            dialog.dismiss();
            Log.i("***", "OkHttpHandler Response -=>>>" + response);
            // translateToText is assigned before the null check, so after a failure it holds null
            // until the next reply.
            translateToText = response;
            if (response==null)
            {
                Toast.makeText(TranslationActivity.this, "Internet Problem !", Toast.LENGTH_SHORT).show();
            }
            else {

                setupResponse(response);
        }
            // adsSpeakCount alternates 0, 1, 0: the second increment reaches 2 and is reset.
            adsSpeakCount++;
            if (adsSpeakCount == 2){
                adsSpeakCount=0;
            }
        }
    }
    //function for Url selector and translation
    public String translateText(String input, String input_lang, String output_lang) throws ExecutionException, InterruptedException {
        Log.d("data**", input_lang + "...out===>" + output_lang);
        // Picks the request direction from the flags. Left side (translatecheckFrom) sends
        // sl=input_lang, tl=output_lang; right side (translatecheckTo) swaps them. If neither flag
        // is set, url keeps its previous value, which is "" before the first request. The text is
        // trimmed and passed through Uri.encode, so "good morning " is sent as q=good%20morning.
        // The request runs in the background and onPostExecute takes its result, so this
        // returns null and the UI thread is not held while it waits.
        if (translatecheckFrom)
        {
            url = translateHost + "/translate_a/single?client=gtx&sl="
                    +input_lang +"&tl="+output_lang+"&dt=t&q="+Uri.encode(input.trim()) + "&ie=UTF-8&oe=UTF-8";

        }
        else if (translatecheckTo)
        {
            url = translateHost + "/translate_a/single?client=gtx&sl="
                    +output_lang +"&tl="+input_lang+"&dt=t&q="+Uri.encode(input.trim()) + "&ie=UTF-8&oe=UTF-8";

        }
        // A new task is needed per call, since an AsyncTask instance can only be executed once.
        OkHttpHandler handler = new OkHttpHandler();
        handler.execute(url);
        return null;
    }
    //end function selector


    @Override
    public void onInit(int status) {
        // Locale.forLanguageTag splits a tag such as "zh-CN" into language and region. new
        // Locale("zh-CN") keeps the whole string as the language, so codes with a region resolve
        // differently on old API levels. The language is that of the newest entry's translation.
        if (status != TextToSpeech.ERROR) {
            String spokenCode = model_class.get(model_class.size() - 1).getOutputLangCode();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                tts.setLanguage(Locale.forLanguageTag(spokenCode));

            } else {

                tts.setLanguage(new Locale(spokenCode));
            }

            // Queues the latest reply once the engine reports it is ready.
            tts.speak(translateToText, TextToSpeech.QUEUE_ADD, null);
        }
    }

    @Override
    public void getUpdateTranslate(ModelClass model_class, int pos) {
        // Callback from ICommunicator_Edit. It opens the edit dialog for the entry at pos, with
        // this activity as the dialog's context.
        showDialogEdit(model_class,this,pos);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The screen's speech engine and its list's are released with the screen.
        if (tts != null) {
            // speakText creates this engine lazily, so it exists only after something has been
            // spoken here.
            tts.shutdown();
        }
        if (adapter.tts != null) {
            adapter.tts.shutdown();
        }
    }


}
