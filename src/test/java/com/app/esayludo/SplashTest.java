/*
 * Checks where the launcher screen goes once its config has loaded and two seconds have passed. By
 * default it goes to login, and to home when an automatic login was saved. When the served version
 * differs, it stays and shows an update panel whose button opens a download link. Each test gets a
 * fresh server from StandIn.start() and stops it afterwards, so a config change made in one test
 * never reaches another.
 */
package com.app.esayludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** Job 1: the splash asks for the config and, after 2 s, leads on or asks for an update. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds the activity through create, start and resume and lets the config request finish. It
     * then moves the main looper clock 2000 ms so the delayed step runs. Settling comes first
     * because the step acts on what the config answer set, as the update-panel test shows.
     */
    private MainActivity splashAfterTwoSeconds() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.settle();
        StandIn.pass(2000);
        return splash;
    }

    @Test
    public void currentVersionLeadsToLogin() {
        MainActivity splash = splashAfterTwoSeconds();
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedLoginLeadsToHome() {
        // Saved before the activity is built, so the splash already finds the flag when it decides
        // where to go.
        RuntimeEnvironment.getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE).edit()
                .putBoolean("AutoLogin", true).commit();
        MainActivity splash = splashAfterTwoSeconds();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherVersionShowsTheUpdatePanelWhoseButtonDownloads() throws Exception {
        server.config.put("Version", CryptoHelper.encrypt("2.0"));
        MainActivity splash = splashAfterTwoSeconds();
        // With a differing version nothing is started; the main layout is hidden and the update
        // panel shown instead.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(View.GONE, splash.main.getVisibility());
        assertEquals(View.VISIBLE, splash.update.getVisibility());
        // performClick runs the button's listener directly, so the next started activity is the
        // download link's view intent.
        splash.findViewById(R.id.dwonload).performClick();
        Intent download = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://download.example/app.apk", download.getDataString());
    }
}
