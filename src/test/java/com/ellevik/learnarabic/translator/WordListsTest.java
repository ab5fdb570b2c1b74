/*
 * Robolectric tests drive the app from its home screen, through the language spinner and its
 * tiles, into word lists, the dictionary and text-to-speech, checking the rows shown and what the
 * shadow TextToSpeech spoke. homeIn picks the spinner language before any tile is opened, and
 * openTopics clicks each row of a topic list to check that every topic has words. Each test starts
 * from a fresh home activity. The first test also edits the copied database file and the stored
 * database version to show when the copy is redone.
 */
package com.ellevik.learnarabic.translator;

import static com.ellevik.learnarabic.translator.Screens.home;
import static com.ellevik.learnarabic.translator.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.sqlite.SQLiteDatabase;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellevik.learnarabic.translator.utils.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WordListsTest {

    /**
     * Index 0 gives English, 1 Urdu and 2 Hindi, as the words and locales asserted below show.
     * Spinner selection reaches its listener through a posted callback, so the looper is idled
     * before a tile is clicked.
     */
    private static MainActivity homeIn(int language) {
        MainActivity main = home();
        ((Spinner) main.findViewById(R.id.SpinnerLan)).setSelection(language);
        idle();
        return main;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Topic screens and word screens share the alphabetslistview id, so one helper serves both.
     */
    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.alphabetslistview);
    }

    /** Opens every topic of a topic list; each must show word rows. Opens the one at open last. */
    private static NumbersActivity openTopics(Activity topics, int count, int open) {
        assertEquals(count, list(topics).getCount());
        for (int i = 0; i < count; i++) {
            Screens.click(list(topics), i);
            // Each click opens a new word screen. The category extra is the assertion message, so
            // a failure names the empty topic.
            NumbersActivity words = Screens.next(topics, NumbersActivity.class);
            assertTrue(words.getIntent().getStringExtra("category"), list(words).getCount() > 0);
        }
        // The chosen topic is clicked once more after the loop, and the screen that click opens is
        // the one returned.
        Screens.click(list(topics), open);
        return Screens.next(topics, NumbersActivity.class);
    }

    @Test
    public void firstStartCopiesTheDatabaseAndLaterStartsKeepIt() {
        MainActivity main = home();
        File file = main.getDatabasePath("ArbiSeekhenDB.sqlite");
        assertTrue(file.exists());
        // Version 2 is stored once the database has been copied on the first start.
        assertEquals(2, new SharedPref(main).getDbVersion());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Removing the Numbers rows marks the copied file: if a later start copied the database
        // again, these rows would come back.
        db.delete("ContentTable", "SubCategory = ?", new String[] {"Numbers"});
        db.close();

        // A second start with version 2 still stored keeps the edited file, so the numbers list is
        // empty.
        assertEquals(0, list(Screens.tile(home(), 0, R.id.numbers, NumbersActivity.class)).getCount());

        // Lowering the stored version below 2 makes the next start copy the database again,
        // restoring all 12 numbers.
        new SharedPref(main).setDbVersion(1);
        assertEquals(12, list(Screens.tile(home(), 0, R.id.numbers, NumbersActivity.class)).getCount());
    }

    @Test
    public void vocabularyTopicsOpenWordListsWhoseSpeakersSpeak() throws Exception {
        MainActivity main = homeIn(0);
        // A TTS engine service that the shadow package manager can resolve is registered, so
        // TextToSpeech finds an engine to bind to.
        ResolveInfo engine = new ResolveInfo();
        engine.serviceInfo = new ServiceInfo();
        engine.serviceInfo.packageName = "com.example.tts";
        engine.serviceInfo.name = "Engine";
        engine.serviceInfo.applicationInfo = new ApplicationInfo();
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), engine);

        VocabularyActivity topics = Screens.tile(main, 0, R.id.vocabulary, VocabularyActivity.class);
        // All seventeen vocabulary topics are opened in turn, and index 7, the eighth, is Weather.
        NumbersActivity weather = openTopics(topics, 17, 7);
        assertEquals("Weather", text(weather, R.id.header_text));
        View row = Screens.row(list(weather), 0);
        assertEquals("حار", text(row, R.id.tvarabic));
        assertEquals("Hot", text(row, R.id.tvother));

        row.findViewById(R.id.speaker_example).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test delivers onInit(SUCCESS) itself, and only then expects the Arabic word to have
        // been spoken in the ar locale.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("حار", shadowOf(tts).getLastSpokenText());
        assertEquals("ar", shadowOf(tts).getCurrentLanguage().getLanguage());
        // The other speaker uses the same engine but switches it to English for the translation.
        row.findViewById(R.id.speaker_spanish_alphabet).performClick();
        assertEquals("Hot", shadowOf(tts).getLastSpokenText());
        assertEquals("en", shadowOf(tts).getCurrentLanguage().getLanguage());

        // The engine reports progress on its own thread.
        UtteranceProgressListener progress = shadowOf(tts).getUtteranceProgressListener();
        // An exception thrown by the listener on another thread would otherwise be lost, so it is
        // captured and must be null.
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread engineThread = new Thread(() -> progress.onDone("1"));
        engineThread.setUncaughtExceptionHandler((thread, error) -> failure.set(error));
        engineThread.start();
        engineThread.join();
        assertNull(failure.get());
        // The done toast appears only after idle(), so the listener hands its UI work to the main
        // looper rather than showing it from the engine thread.
        idle();
        assertEquals("done", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.speaker_example).performClick();
        // Clicking the example speaker after the utterance has finished leaves the engine shut
        // down.
        assertTrue(shadowOf(tts).isShutdown());
        // After a pause and a resume, speaking works again through a newer TextToSpeech instance,
        // which is why the last instance is fetched again.
        Screens.last.pause().resume();
        row.findViewById(R.id.speaker_spanish_alphabet).performClick();
        assertEquals("Hot", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void grammarTopicsOpenWordListsInUrdu() {
        MainActivity main = homeIn(1);
        GrammarActivity topics = Screens.tile(main, 0, R.id.grammar, GrammarActivity.class);
        // Topic titles come from the grammar_urdu string array, so row 0 must match its first
        // entry.
        assertEquals(main.getResources().getStringArray(R.array.grammar_urdu)[0],
                text(Screens.row(list(topics), 0), R.id.txtview_other));
        // Of the eight grammar topics, the first is opened, and its first row pairs Arabic with
        // Urdu.
        View row = Screens.row(list(openTopics(topics, 8, 0)), 0);
        assertEquals("أنا", text(row, R.id.tvarabic));
        assertEquals("میں", text(row, R.id.tvother));
        row.findViewById(R.id.speaker_spanish_alphabet).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("میں", shadowOf(tts).getLastSpokenText());
        // The Urdu speaker sets the ur locale.
        assertEquals("ur", shadowOf(tts).getCurrentLanguage().getLanguage());
    }

    @Test
    public void phraseTensesOpenWordListsInHindi() {
        MainActivity main = homeIn(2);
        PhrasesActivity topics = Screens.tile(main, 0, R.id.phrases, PhrasesActivity.class);
        assertEquals(main.getResources().getStringArray(R.array.phrases_hindi)[2],
                text(Screens.row(list(topics), 2), R.id.txtview_other));
        // Of the five tenses, index 2 is opened, and its first row pairs an Arabic sentence with
        // Hindi.
        View row = Screens.row(list(openTopics(topics, 5, 2)), 0);
        assertEquals("سأكتب الرسالة", text(row, R.id.tvarabic));
        assertEquals("मैं पत्र लिखूँगा", text(row, R.id.tvother));
    }

    @Test
    public void numbersTileOpensTheNumbers() {
        NumbersActivity numbers = Screens.tile(homeIn(0), 0, R.id.numbers, NumbersActivity.class);
        assertEquals("Numbers", text(numbers, R.id.header_text));
        // There are twelve number rows, and row 2 holds the third number.
        assertEquals(12, list(numbers).getCount());
        View row = Screens.row(list(numbers), 2);
        assertEquals("ثلاثة", text(row, R.id.tvarabic));
        assertEquals("Three", text(row, R.id.tvother));
    }

    @Test
    public void dictionaryFindsTypedAndSpokenWordsAndSaysWhenItHasNone() {
        ArabicDictionary dictionary = Screens.tile(homeIn(0), 1, R.id.arabic_dictionary, ArabicDictionary.class);
        ((EditText) dictionary.findViewById(R.id.editxt_search)).setText("mONDAY");
        // The mixed-case query still finds the word, so the search does not depend on letter case.
        dictionary.findViewById(R.id.img_search).performClick();
        assertEquals("الاثنين", text(dictionary, R.id.txtresult));
        assertEquals(View.VISIBLE, dictionary.findViewById(R.id.resultLayout).getVisibility());

        dictionary.findViewById(R.id.dictionary_inner_back).performClick();
        dictionary.findViewById(R.id.img_mic_dictionary).performClick();
        // The mic button starts speech recognition for a result, and the test answers it with two
        // candidates through receiveResult.
        Intent speech = shadowOf(dictionary).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("Water", "Waiter")));
        shadowOf(dictionary).receiveResult(speech, Activity.RESULT_OK, heard);
        // The word shown is the translation of the first candidate, Water.
        assertEquals("پانی", text(dictionary, R.id.txtresult));

        ((EditText) dictionary.findViewById(R.id.editxt_search)).setText("Spaceship");
        dictionary.findViewById(R.id.img_search).performClick();
        // A word the dictionary lacks gives a No data found toast instead of a result.
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());

        dictionary.findViewById(R.id.back_arrow).performClick();
        // Destroying the dictionary must shut down the engine held in its tts field.
        Screens.last.pause().stop().destroy();
        assertTrue(shadowOf(dictionary.tts).isShutdown());
    }
}
