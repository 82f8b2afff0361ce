/*
 * Finds the launcher through the package manager instead of naming a class, so it follows whatever
 * the manifest declares. NATIVE graphics mode makes draw() produce real pixels. The qualifiers fix
 * a 360×640 dp screen at xhdpi, which is 2 px per dp, or 720×1280 pixels.
 */
package com.welrinix.soccerplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app: the launcher activity of the manifest, as the system would, under Robolectric.
 * Prints the texts on the screen and writes target/screenshot.png. Run it with
 * mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage returns null when no launcher is declared, which ends the test
        // with a NullPointerException. asSubclass throws ClassCastException if the declared class
        // is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the views are measured
        // and laid out before they are printed or drawn.
        View screen = Robolectric.buildActivity(launcher, intent).setup().get().getWindow().getDecorView();

        print(screen);
        // The bitmap takes the decor view's laid-out size. PNG is lossless, so the quality of 100
        // has no effect. The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }

    private static void print(View view) {
        // Both INVISIBLE and GONE views return here, which also skips their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint in brackets; a null hint prints as "[null]".
            System.out.println(text.length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            // Walks depth-first in child order, so the texts come out in hierarchy order.
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                print(((ViewGroup) view).getChildAt(k));
            }
        }
    }
}
