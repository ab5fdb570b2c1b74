package com.ellevik.learnarabic.translator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Walks the app the way a user does: from the launcher, through what each tap starts. */
final class Screens {

    /** The screen that next opened last, to leave it and come back, or close it. */
    static ActivityController<? extends Activity> last;

    private Screens() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Builds the activity that the last tap on from started, checking that it is expected. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        last = controller;
        idle();
        return controller.get();
    }

    /** Taps a tile on the home screen's page and opens what it starts. */
    static <T extends Activity> T tile(MainActivity main, int page, int tile, Class<T> expected) {
        main.findViewById(page == 0 ? R.id.learn_arabic_btn : R.id.other_btn).performClick();
        idle();
        main.findViewById(tile).performClick();
        return next(main, expected);
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static void click(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
    }
}
