/*
 * Runs one Robolectric test. It starts a local HTTP server, passes the server's address in the
 * translate.host system property, finds the launcher activity through the package manager rather
 * than by class name, then draws the activity's decor view into an ARGB bitmap that is written out
 * as PNG.
 */
package com.ellevik.learnarabic.translator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubs.TranslateStub;

/**
 * The app's start under Robolectric, its host here: starts the translation stand-in, launches the
 * activity that the manifest names as launcher, as Android does, and saves its screen to
 * target/screenshots/home.png. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        HttpServer translator = TranslateStub.start(0);
        // Set before the activity is built, so any code that reads translate.host during startup
        // already sees the server's address.
        System.setProperty("translate.host", TranslateStub.address(translator));
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity, which
        // ends the test before anything is drawn.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Draining the main looper runs startup work that was posted before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view; a width or height of zero would make
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/home.png");
        // mkdirs creates target/screenshots if it is missing; its result is not checked, so a path
        // that cannot be written shows up as the FileOutputStream's exception.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getName() + "; screen saved to " + png.getAbsolutePath());
        // stop(0) closes the server at once, without waiting for exchanges still in progress.
        translator.stop(0);
    }
}
