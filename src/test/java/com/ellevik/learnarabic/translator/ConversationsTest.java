/*
 * Drives the conversations screens from their home tile. The tests check that each of the ten
 * topics opens a non-empty dialogue, that row speakers and the play-all button send the lines to
 * text-to-speech, and that speakers still work after the dialogue screen is paused and resumed.
 * Speech is observed through Robolectric's TextToSpeech shadow, which records the spoken text, the
 * language and the utterance parameters instead of sounding them.
 */
package com.ellevik.learnarabic.translator;

import static com.ellevik.learnarabic.translator.Screens.home;
import static com.ellevik.learnarabic.translator.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id a view's background was created from, so a test can tell which
     * drawable a row shows without comparing pixels.
     */
    private static int drawable(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void everyTopicOpensItsDialogueWithoutItsFirstRow() {
        ConversationsActivity topics = Screens.tile(home(), 0, R.id.conversations, ConversationsActivity.class);
        ListView list = topics.findViewById(R.id.conversationslistview);
        // The list must hold exactly ten topics; the loop below uses the same count to index
        // conversationEnglish.
        assertEquals(10, list.getCount());
        for (int i = 0; i < 10; i++) {
            Screens.click(list, i);
            Conversationsubcategories dialogue = Screens.next(topics, Conversationsubcategories.class);
            ListView lines = dialogue.findViewById(R.id.alphabetslistview);
            assertTrue(topics.conversationEnglish[i], lines.getCount() > 0);
            // A dialogue's first row must not repeat the topic's trimmed English title, so a list
            // that still begins with the title row fails here.
            assertNotEquals(topics.conversationEnglish[i].trim(), text(Screens.row(lines, 0), R.id.urdudilog));
        }
    }

    @Test
    public void rowSpeakersAndPlayAllReadTheDialogue() {
        ConversationsActivity topics = Screens.tile(home(), 0, R.id.conversations, ConversationsActivity.class);
        Screens.click((ListView) topics.findViewById(R.id.conversationslistview), 0);
        Conversationsubcategories dialogue = Screens.next(topics, Conversationsubcategories.class);
        ListView lines = dialogue.findViewById(R.id.alphabetslistview);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        // The init listener is called with SUCCESS by hand, after English is registered as
        // available, so whatever the screen does on init has happened before any speaker is
        // tapped.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        View first = Screens.row(lines, 0);
        assertEquals("السلام عليكم", text(first, R.id.frenchdilog));
        assertEquals("Peace be upon you", text(first, R.id.urdudilog));
        first.findViewById(R.id.spanish_speaker_conversation).performClick();
        assertEquals("السلام عليكم", shadowOf(tts).getLastSpokenText());
        // The Arabic speaker must also leave the engine set to ar, so the test checks the language
        // switch as well as the text.
        assertEquals("ar", shadowOf(tts).getCurrentLanguage().getLanguage());
        first.findViewById(R.id.english_speaker_conversation).performClick();
        assertEquals("Peace be upon you", shadowOf(tts).getLastSpokenText());

        // The comparison below uses only the last arabic.size() entries of the spoken list, so the
        // two speaker taps above do not affect it.
        shadowOf(tts).clearLastSpokenText();
        List<String> arabic = new ArrayList<>();
        for (int i = 0; i < lines.getCount(); i++) {
            arabic.add(text(Screens.row(lines, i), R.id.frenchdilog));
        }
        ImageView play = dialogue.findViewById(R.id.ivplaycategories);
        play.performClick();
        assertEquals(R.drawable.pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        List<String> spoken = shadowOf(tts).getSpokenTextList();
        assertEquals(arabic, spoken.subList(spoken.size() - arabic.size(), spoken.size()));
        // The last queued line carries its row index as utterance id; in an eight-line dialogue
        // that is "7".
        assertEquals(String.valueOf(arabic.size() - 1),
                ShadowTextToSpeech.getLastParams().getString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID));

        idle();
        UtteranceProgressListener progress = shadowOf(tts).getUtteranceProgressListener();
        // Starting utterance "3" must set highlightedpos to 3 and give row 3 the
        // alphabets_inner_background drawable; idle runs the UI update that was posted.
        progress.onStart("3");
        idle();
        assertEquals(3, Conversationsubcategories.highlightedpos);
        assertEquals(R.drawable.alphabets_inner_background, drawable(Screens.row(lines, 3).findViewById(R.id.innerlayout)));
        progress.onStart(String.valueOf(arabic.size() - 1));
        idle();
        // Finishing the last utterance resets highlightedpos to -1 and turns the button back to
        // the play drawable.
        progress.onDone(String.valueOf(arabic.size() - 1));
        idle();
        assertEquals(-1, Conversationsubcategories.highlightedpos);
        assertEquals(R.drawable.play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void speakersSpeakAgainAfterLeavingAndReturning() {
        ConversationsActivity topics = Screens.tile(home(), 0, R.id.conversations, ConversationsActivity.class);
        Screens.click((ListView) topics.findViewById(R.id.conversationslistview), 1);
        Conversationsubcategories dialogue = Screens.next(topics, Conversationsubcategories.class);
        // Screens.last is this dialogue's controller; after the pause and resume, a speaker tap
        // must still reach the engine created last.
        Screens.last.pause().resume();
        View first = Screens.row((ListView) dialogue.findViewById(R.id.alphabetslistview), 0);
        first.findViewById(R.id.spanish_speaker_conversation).performClick();
        assertEquals(text(first, R.id.frenchdilog),
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }
}
