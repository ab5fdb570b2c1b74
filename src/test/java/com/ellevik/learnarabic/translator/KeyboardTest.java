/*
 * Tests the Arabic voice keyboard in two parts. The setup screen ArabicVoiceKeyboard must change
 * its main button's label from Enable to Select to Done as the input method is first enabled and
 * then made the default. The input method service AmharicIMEVoice is driven by sending key codes
 * taken from its own current layout and by faking speech results. Robolectric's
 * InputMethodManager, Settings and SpeechRecognizer shadows supply the system state.
 */
package com.ellevik.learnarabic.translator;

import static com.ellevik.learnarabic.translator.Screens.home;
import static com.ellevik.learnarabic.translator.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ellevik.learnarabic.translator.ime.AmharicIMEVoice;
import com.ellevik.learnarabic.translator.service.SimpleKeyboardService;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

    private static String button(ArabicVoiceKeyboard setup) {
        return ((Button) setup.findViewById(R.id.setting_button)).getText().toString();
    }

    @Test
    public void setupScreenFollowsTheInputMethodsState() {
        MainActivity main = home();
        main.findViewById(R.id.other_btn).performClick();
        idle();
        main.findViewById(R.id.arabic_keyboard).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        ActivityController<ArabicVoiceKeyboard> controller = Robolectric.buildActivity(ArabicVoiceKeyboard.class, open).setup();
        ArabicVoiceKeyboard setup = controller.get();
        // With nothing enabled, the button reads Enable Keyboard and the disable button is gone.
        assertEquals("Enable Keyboard", button(setup));
        assertEquals(View.GONE, setup.findViewById(R.id.disable_button).getVisibility());
        setup.findViewById(R.id.setting_button).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(setup).getNextStartedActivityForResult().intent.getAction());
        // Tapping it must both open input method settings for a result and start
        // SimpleKeyboardService.
        assertEquals(SimpleKeyboardService.class.getName(), shadowOf(setup).getNextStartedService().getComponent().getClassName());

        InputMethodManager imm = (InputMethodManager) setup.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(new InputMethodInfo(
                setup.getPackageName(), AmharicIMEVoice.class.getName(), "Arabic Voice Keyboard", null)));
        // The label changes only after the screen is paused and resumed, so the enabled state is
        // read on resume.
        controller.pause().resume();
        assertEquals("Select Keyboard", button(setup));

        Settings.Secure.putString(setup.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                new ComponentName(setup, AmharicIMEVoice.class).flattenToShortString());
        // Writing the secure default and broadcasting INPUT_METHOD_CHANGED must turn the label to
        // Done and show the disable button; tapping Done then finishes the screen.
        setup.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        idle();
        assertEquals("Done", button(setup));
        assertEquals(View.VISIBLE, setup.findViewById(R.id.disable_button).getVisibility());
        setup.findViewById(R.id.setting_button).performClick();
        assertTrue(setup.isFinishing());
    }

    private static void press(AmharicIMEVoice ime, String label) {
        for (Keyboard.Key key : AmharicIMEVoice.keyboardView.getKeyboard().getKeys()) {
            // A key with no label is taken as the microphone key and matched by the name MIC; only
            // the key's first code is sent, as a real press would send it.
            if (label.equals(key.label == null ? "MIC" : key.label.toString())) {
                ime.onKey(key.codes[0], key.codes);
                return;
            }
        }
        // Fails when the layout now showing has no key with that label, for example a symbol while
        // the letter layout is up.
        throw new AssertionError("no key " + label);
    }

    @Test
    public void inputMethodTypesSwitchesLayoutsAndTypesSpeech() {
        MainActivity main = home();
        EditText editor = new EditText(main);
        EditorInfo info = new EditorInfo();
        ServiceController<AmharicIMEVoice> service = Robolectric.buildService(AmharicIMEVoice.class).create();
        AmharicIMEVoice ime = service.get();
        InputMethod method = ime.onCreateInputMethodInterface();
        // startInput attaches a plain EditText's input connection, so committed text lands in
        // editor.
        method.startInput(editor.onCreateInputConnection(info), info);
        // What showing the input window does: create the view, then start it on the editor.
        ime.setInputView(ime.onCreateInputView());
        SpeechRecognizer first = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        ime.onStartInputView(info, false);
        // Starting the input view must destroy the recognizer that existed before it.
        assertTrue(shadowOf(first).isDestroyed());
        // Key previews must be turned off.
        assertFalse(AmharicIMEVoice.keyboardView.isPreviewEnabled());

        assertTrue(((FrameLayout) ime.parent.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
        press(ime, "h");
        press(ime, "i");
        press(ime, "⌫");
        // h, i, ⌫ and i leave "hi"; عربي switches to the Arabic layout, so the next key types س
        // and gives "hiس".
        press(ime, "i");
        press(ime, "عربي");
        press(ime, "س");
        assertEquals("hiس", editor.getText().toString());
        press(ime, "?123");
        // mInputString follows the typed text, and switching to the ?123 layout must leave it
        // unchanged.
        assertEquals("hiس", ime.mInputString);
        press(ime, "=<");
        press(ime, "{");
        press(ime, "ABC");
        press(ime, "o");
        // =< moves to the second symbol page where { is, and ABC returns to Latin letters, so o
        // ends the text as "hiس{o".
        assertEquals("hiس{o", editor.getText().toString());

        press(ime, "MIC");
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList("good night")));
        // The recognizer is the one created by pressing MIC; its single result must be added after
        // a space and followed by one.
        shadowOf(recognizer).triggerOnResults(results);
        // Advancing the main looper 300 ms runs the delayed work that inserts the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("hiس{o good night ", editor.getText().toString());
        service.destroy();
        // Destroying the service must also destroy that recognizer.
        assertTrue(shadowOf(recognizer).isDestroyed());
    }
}
