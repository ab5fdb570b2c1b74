/*
 * Tests the translation screen against a local HTTP server from TranslateStub; each test passes
 * the server's address in the translate.host system property, and after each test the server is
 * stopped and the property cleared. Helpers type or speak text, wait for the progress dialog to
 * close, and lay out the RecyclerView by hand so that row views exist to inspect. The tests cover
 * typed and spoken translation, the language swap, every row action, a slow server, and a server
 * that is gone.
 */
package com.ellevik.learnarabic.translator;

import static com.ellevik.learnarabic.translator.Screens.home;
import static com.ellevik.learnarabic.translator.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import stubs.TranslateStub;

@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {

    private HttpServer service;

    @Before
    public void startService() throws Exception {
        // A new server for each test means one test stopping its server cannot affect the next.
        service = TranslateStub.start(0);
        System.setProperty("translate.host", TranslateStub.address(service));
    }

    @After
    public void stopService() {
        service.stop(0);
        // Clearing the property keeps one test's host, such as the slow socket's, from reaching
        // later tests.
        System.clearProperty("translate.host");
    }

    private static TranslationActivity translator() {
        return Screens.tile(home(), 1, R.id.arabic_translation, TranslationActivity.class);
    }

    /** Waits for the request in flight: its progress dialog closes when the answer is in. */
    private static void answered() {
        Dialog progress = ShadowDialog.getLatestDialog();
        // The wait is capped at ten seconds of wall time, after which the caller's assertions run
        // even if the dialog is still up; each idle runs whatever the answer posted to the main
        // looper.
        long end = System.currentTimeMillis() + 10000;
        while (progress.isShowing() && System.currentTimeMillis() < end) {
            idle();
        }
    }

    private static void type(TranslationActivity translator, String text) {
        ((EditText) translator.findViewById(R.id.editxt_translation)).setText(text);
        translator.findViewById(R.id.btn_translate).performClick();
        answered();
    }

    private static void speak(TranslationActivity translator, int mic, String heard) {
        translator.findViewById(mic).performClick();
        Intent speech = shadowOf(translator).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        // The mic must launch ACTION_RECOGNIZE_SPEECH for a result; the test returns RESULT_OK
        // with the heard phrase as the only EXTRA_RESULTS entry.
        shadowOf(translator).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList(heard))));
        answered();
    }

    private static View row(TranslationActivity translator, int position) {
        RecyclerView rows = translator.findViewById(R.id.recycleView);
        // A RecyclerView creates no view holders until it is measured and laid out, so rows are
        // laid out in a 480 by 2000 box; a row outside that box would have no holder, and itemView
        // would throw NullPointerException.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int rowCount(TranslationActivity translator) {
        return ((RecyclerView) translator.findViewById(R.id.recycleView)).getAdapter().getItemCount();
    }

    @Test
    public void typedTextIsTranslatedShownAndSpoken() {
        TranslationActivity translator = translator();
        type(translator, "Thank you");
        View row = row(translator, 0);
        assertEquals("Thank you", text(row, R.id.input_text_view));
        // The input goes in the row's left view and the server's answer in the right, and the
        // answer is also spoken.
        assertEquals("شكرا", text(row, R.id.output_text_view));
        assertEquals("شكرا", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void swapExchangesTheLanguagesAndTheirCodes() {
        TranslationActivity translator = translator();
        translator.findViewById(R.id.ic_switch_lang).performClick();
        idle();
        assertEquals(2, ((Spinner) translator.findViewById(R.id.left_spinner)).getSelectedItemPosition());
        // After the swap, the left spinner shows item 2 and the right one item 14, and Arabic
        // typed on the left comes back in English.
        assertEquals(14, ((Spinner) translator.findViewById(R.id.right_spinner)).getSelectedItemPosition());
        type(translator, "صديق");
        assertEquals("friend", text(row(translator, 0), R.id.output_text_view));
    }

    @Test
    public void speechFromEitherMicIsTranslatedInItsDirection() {
        TranslationActivity translator = translator();
        speak(translator, R.id.mic_left, "good morning");
        // The left mic translates into Arabic and the right mic from Arabic into English; each
        // adds a row, so the second answer is at position 1 and the voice ends on English.
        assertEquals("صباح الخير", text(row(translator, 0), R.id.output_text_view));
        speak(translator, R.id.mic_right, "كتاب كبير");
        assertEquals("book big", text(row(translator, 1), R.id.output_text_view));
        TextToSpeech voice = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("book big", shadowOf(voice).getLastSpokenText());
        assertEquals("en", shadowOf(voice).getCurrentLanguage().getLanguage());
    }

    @Test
    public void rowActionsCopyDeleteSpeakEditAndShare() {
        TranslationActivity translator = translator();
        type(translator, "hello");
        View row = row(translator, 0);
        row.findViewById(R.id.ivoptions).performClick();
        // The options icon reveals the row's action buttons.
        assertEquals(View.VISIBLE, row.findViewById(R.id.copy_btn).getVisibility());

        row.findViewById(R.id.copy_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) translator.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the input text on the clipboard, not the translation.
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row.findViewById(R.id.speker_btn).performClick();
        TextToSpeech rowVoice = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The row speaker creates its own engine; the test fires its init by hand, after which the
        // translation is spoken.
        shadowOf(rowVoice).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("مرحبا", shadowOf(rowVoice).getLastSpokenText());

        row.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Share starts a chooser that wraps a send intent, whose text must begin with both
        // languages and both texts in exactly this format.
        assertTrue(shared, shared.startsWith("Translation From: English:hello\n\nTranslationTo: Arabic:مرحبا"));

        row.findViewById(R.id.ivEdit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.editTextDialog)).setText("good");
        edit.findViewById(R.id.tn_done_edit).performClick();
        answered();
        // Editing translates again in place: there is still one row, now holding the new
        // translation.
        assertEquals(1, rowCount(translator));
        assertEquals("جيد", text(row(translator, 0), R.id.output_text_view));

        row(translator, 0).findViewById(R.id.ivoptions).performClick();
        row(translator, 0).findViewById(R.id.del_btn).performClick();
        // Delete, reached through the options icon, removes the row and leaves the adapter empty.
        assertEquals(0, rowCount(translator));
    }

    @Test
    public void optionsAndDeleteActOnTheRowTapped() {
        TranslationActivity translator = translator();
        type(translator, "hello");
        type(translator, "good");
        View first = row(translator, 0);
        View second = row(translator, 1);
        first.findViewById(R.id.ivoptions).performClick();
        second.findViewById(R.id.ivoptions).performClick();
        assertEquals(View.VISIBLE, second.findViewById(R.id.del_btn).getVisibility());

        first.findViewById(R.id.del_btn).performClick();
        // After the first delete, the second row moves from position 1 to 0, yet its delete button
        // must still remove it, so each button acts on its own row's current position.
        second.findViewById(R.id.del_btn).performClick();
        assertEquals(0, rowCount(translator));
    }

    @Test
    public void theScreenStaysFreeWhileTheServiceIsSlowToAnswer() throws Exception {
        try (ServerSocket slow = new ServerSocket(0)) {
            // A bare ServerSocket accepts connections but sends nothing until the test writes the
            // answer, which keeps the request pending.
            System.setProperty("translate.host", "http://127.0.0.1:" + slow.getLocalPort());
            TranslationActivity translator = translator();
            ((EditText) translator.findViewById(R.id.editxt_translation)).setText("hello");
            translator.findViewById(R.id.btn_translate).performClick();
            // The dialog can be checked here only if the request runs off the main thread;
            // otherwise performClick would block, since accept is only called after it returns.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            try (Socket request = slow.accept()) {
                BufferedReader head = new BufferedReader(new InputStreamReader(request.getInputStream(), StandardCharsets.UTF_8));
                // Reading up to the blank line consumes the request line and headers; any body is
                // left unread.
                while (!head.readLine().isEmpty()) {
                    // the request's head is read before the answer
                }
                // The body is a nested JSON array whose first inner pair holds the translation and
                // then the source text.
                byte[] body = "[[[\"مرحبا\",\"hello\"]]]".getBytes(StandardCharsets.UTF_8);
                OutputStream answer = request.getOutputStream();
                // Content-Length counts UTF-8 bytes, not characters; each Arabic letter takes two
                // bytes, so the length is larger than the string's length.
                answer.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                answer.write(body);
                answer.flush();
                // answered runs inside the try, so the socket stays open until the client has read
                // the reply.
                answered();
            }
            assertEquals("مرحبا", text(row(translator, 0), R.id.output_text_view));
        }
    }

    @Test
    public void anUnansweredRequestSaysInternetProblem() {
        // Stopping the server before any request leaves nothing listening, so the request fails,
        // the toast reads Internet Problem !, and no row is added.
        service.stop(0);
        TranslationActivity translator = translator();
        type(translator, "hello");
        assertEquals("Internet Problem !", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rowCount(translator));
    }
}
