/*
 * Exercises the launcher screen: its two pager pages and their tab buttons, the language spinner
 * and night switch, whose choices are kept through Prefrences and reach later screens, the rate
 * dialog, the back-key dialog, and the banner and interstitial ads. Each call to Screens.home
 * builds a fresh MainActivity, so a kept choice is checked by building a second one.
 */
package com.ellevik.learnarabic.translator;

import static com.ellevik.learnarabic.translator.Screens.home;
import static com.ellevik.learnarabic.translator.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.ellevik.learnarabic.translator.ads.InterstitialAdsSingleton;
import com.ellevik.learnarabic.translator.fragments.LearnArabicFragment;
import com.ellevik.learnarabic.translator.fragments.OtherFragment;
import com.ellevik.learnarabic.translator.utils.Prefrences;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static int tabImage(MainActivity main) {
        // Tells which tab image is showing by the drawable resource it was created from.
        return shadowOf(((ImageView) main.findViewById(R.id.tab_image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launcherShowsTwoPagesThatButtonsAndSwipesSwitch() {
        MainActivity main = home();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Both pages are checked through the base FragmentPagerAdapter type, so the check holds
        // for whichever subclass the activity installs.
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof LearnArabicFragment);
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof OtherFragment);

        main.findViewById(R.id.other_btn).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        // Tapping other_btn must both move the pager to page 1 and switch the tab image.
        assertEquals(R.drawable.tab_others_selected, tabImage(main));

        pager.setCurrentItem(0, true);
        idle();
        // A swipe back to page 0 must restore the tab image too, so the image follows page changes
        // as well as button taps.
        assertEquals(R.drawable.tab_learn_arabic_selected, tabImage(main));
        // isShown is true only if the vocabulary tile and every ancestor are visible, so the learn
        // page really is on screen.
        assertTrue(main.findViewById(R.id.vocabulary).isShown());
    }

    @Test
    public void chosenLanguageIsKeptAndShownOnListScreens() {
        MainActivity main = home();
        ((Spinner) main.findViewById(R.id.SpinnerLan)).setSelection(2);
        idle();
        assertEquals(2, new Prefrences(main).getLanguageprefs());
        // Selection 2 is saved as 2, and a freshly built home screen restores the spinner to it.
        assertEquals(2, ((Spinner) home().findViewById(R.id.SpinnerLan)).getSelectedItemPosition());

        VocabularyActivity vocabulary = Screens.tile(main, 0, R.id.vocabulary, VocabularyActivity.class);
        TextView label = Screens.row((ListView) vocabulary.findViewById(R.id.alphabetslistview), 0)
                .findViewById(R.id.txtview_other);
        // With item 2 selected, the first vocabulary row's other-language label is the first entry
        // of vocabulary_hindi.
        assertEquals(main.getResources().getStringArray(R.array.vocabulary_hindi)[0], label.getText().toString());
    }

    @Test
    public void nightSwitchIsKeptAndLaterScreensAreDark() {
        MainActivity main = home();
        main.findViewById(R.id.day_night_switch).performClick();
        idle();
        // getDayNightprefs is static and takes a context, unlike the instance getters used in the
        // language test.
        assertTrue(Prefrences.getDayNightprefs(main));
        assertEquals(R.drawable.darkmode_learn_arabic_selected, tabImage(main));
        // The open home screen switches to the dark drawables at once, without a restart.
        assertEquals(R.drawable.dark_mode_bg_index_btn,
                shadowOf(main.findViewById(R.id.cl_vocabulary).getBackground()).getCreatedFromResId());

        WordOfTheDay word = Screens.tile(main, 1, R.id.word_of_day, WordOfTheDay.class);
        // WordOfTheDay, opened after the switch, must paint a black background and white header
        // text.
        assertEquals(Color.BLACK, ((ColorDrawable) word.findViewById(R.id.rl_main).getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) word.findViewById(R.id.header_text)).getCurrentTextColor());

        MainActivity again = home();
        // The second home screen reads the saved flag back into the switch; tapping it clears the
        // flag and brings back the light tab image.
        assertTrue(((android.widget.Switch) again.findViewById(R.id.day_night_switch)).isChecked());
        again.findViewById(R.id.day_night_switch).performClick();
        idle();
        assertFalse(Prefrences.getDayNightprefs(main));
        assertEquals(R.drawable.tab_learn_arabic_selected, tabImage(again));
    }

    @Test
    public void rateUsYesOpensTheStorePageAndNoKeepsHome() {
        MainActivity main = home();
        main.findViewById(R.id.rate_us).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Yes must start an ACTION_VIEW intent whose data is the store page for this app's
        // package.
        assertEquals("https://play.google.com/store/apps/details?id=com.ellevik.learnarabic.translator",
                store.getDataString());

        main.findViewById(R.id.rate_us).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // No only dismisses the dialog; the activity keeps running.
        assertFalse(main.isFinishing());
    }

    @Test
    public void backKeyAsksFirstAndNoLeavesTheApp() {
        MainActivity main = home();
        // Back must show a dialog and leave the activity running; only the dialog's negative
        // button finishes it.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void everyScreenCarriesTheBannerAndTheAppItsInterstitial() {
        MainActivity main = home();
        // The AdView is taken as the first child of the adView frame, and its unit id must match
        // the admob_id string.
        AdView banner = (AdView) ((FrameLayout) main.findViewById(R.id.adView)).getChildAt(0);
        assertEquals(main.getString(R.string.admob_id), banner.getAdUnitId());
        assertEquals(main.getString(R.string.interstitial_id),
                InterstitialAdsSingleton.getInstance().getAd().getAdUnitId());
        ConversationsActivity conversations = Screens.tile(main, 0, R.id.conversations, ConversationsActivity.class);
        assertTrue(((FrameLayout) conversations.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
    }
}
