/*
 * Exercises ScreenshotActivity: the match name arrives in the MyData extra, an image comes back as
 * an ACTION_PICK result, and submit sends it to the local server, whose screenshots list shows
 * what was kept. The tests check the preview after a pick, the validation toasts, that the loading
 * dialog closes after each submit, and that a pick which is no image is refused and its stream
 * closed.
 */
package com.app.esayludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;


import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Job 15: a joined player picks a result screenshot and uploads it for a match. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotTest {

    /**
     * Local server for one test; paths and screenshots record what the app sent.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static ScreenshotActivity open(String match) {
        // The match name travels in the MyData extra, as the ongoing list passes it.
        Intent intent = new Intent().putExtra("MyData", match);
        return Robolectric.buildActivity(ScreenshotActivity.class, intent).setup().get();
    }

    /** Taps submit and lets the requests finish in small time steps (a shown dialog waits for a frame). */
    private static String submit(ScreenshotActivity screen) {
        // Without the reset a submit that shows no toast would return an older one.
        ShadowToast.reset();
        screen.findViewById(R.id.submit).performClick();
        // Five steps of 40 ms let 200 ms pass in all.
        for (int i = 0; i < 5; i++) {
            StandIn.pass(40);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void pickedScreenshotIsShownAndUploaded() throws Exception {
        // Only this test signs up; the upload carries the logged-in user's encrypted email.
        StandIn.signUpAndLogIn("rafi@mail.example", "secret12");
        ScreenshotActivity screen = open("Room #7");
        screen.findViewById(R.id.selectimage).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        File png = new File(screen.getCacheDir(), "shot.png");
        // Writes a real 4×4 PNG into the cache dir so decoding the picked Uri succeeds.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // Hands the file Uri back as the pick's result.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertNotNull(((ImageView) screen.findViewById(R.id.imageup)).getDrawable());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutin).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.selectimage).getVisibility());
        assertFalse(screen.encodedImage.isEmpty());

        assertEquals("Screenshot Upload Successfully", submit(screen));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        JSONObject kept = server.screenshots.get(0);
        assertEquals("Room #7", kept.getString("Match_Name"));
        assertEquals(CryptoHelper.encrypt("rafi@mail.example"), kept.getString("Email"));
        // The server keeps exactly the encoded string the screen built from the picked file.
        assertEquals(screen.encodedImage, kept.getString("Image"));
    }

    @Test
    public void matchNameIsChecked() throws Exception {
        // An empty extra leaves the match name empty, which is refused before any request is sent.
        ScreenshotActivity screen = open("");
        assertEquals("Enter Match Name", submit(screen));
        assertTrue(server.paths.isEmpty());
        // Room #99 is not among the server's matches and is rejected with a toast.
        StandIn.type(screen, R.id.txt1, "Room #99");
        assertEquals("Wrong Match Name", submit(screen));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // While the server from StandIn.answering runs, submit gets its reply; only the closed
        // dialog and the empty screenshots list are checked.
        com.sun.net.httpserver.HttpServer odd = StandIn.answering("Service Unavailable");
        submit(screen);
        // Stops it at once, with no delay.
        odd.stop(0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.screenshots.isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the picked bytes for real
    public void aPickThatIsNoImageIsClosedAndNotTaken() {
        ScreenshotActivity screen = open("Room #7");
        screen.findViewById(R.id.selectimage).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // An array so the anonymous stream can set the flag from inside close().
        boolean[] closed = {false};
        // Two bytes that do not form an image, tied to a content Uri through the shadow resolver.
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(new byte[] {'n', 'o'}) {
            @Override
            public void close() {
                closed[0] = true;
            }
        });
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked stream is closed even though decoding it failed.
        assertTrue(closed[0]);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.selectimage).getVisibility());
        // No image is taken: encodedImage stays null and the select button stays visible for
        // another pick.
        assertNull(screen.encodedImage);
    }
}
