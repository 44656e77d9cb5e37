/*
 * Launches the launcher activity against a fresh StandInServer and follows the first activity it
 * starts, if any. It then reports the screen it ends on. The screen's class name and each shown,
 * non-empty text go to standard output, and texts that are enabled and clickable are marked. A
 * rendered picture is written to target/start.png. Native graphics mode makes the drawing produce
 * real pixels.
 */
package com.app.esayludo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.StandInServer;

/**
 * The start command (see README): the host's part only. Runs the stand-in server, launches the
 * launcher activity, follows the splash to the screen it leads to, prints that screen's visible
 * texts and writes a PNG of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer server = StandIn.start();
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.settle();
        StandIn.pass(2000);
        // Null when the splash started nothing, as with the update panel; the splash itself is
        // then the screen reported.
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            // Rebuilds the named class with the very intent the splash sent, so any extras it
            // carries reach the new screen.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            StandIn.settle();
        }
        // One more frame lays the screen out and draws it.
        StandIn.pass(100);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        print(root);
        // Sized from the decor view after the extra frame has laid it out; a view not yet laid out
        // would have zero width and height here.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", "start.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
        server.stop();
    }

    /**
     * Walks the tree depth first. isShown is false when the view or any ancestor is not visible,
     * so a hidden panel is skipped together with everything inside it.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            System.out.println("  " + text.getText() + (text.isEnabled() && text.isClickable() ? "  [enabled]" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
