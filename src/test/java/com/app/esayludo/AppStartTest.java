/*
 * Checks that the launcher and matches screens build under Robolectric with their first visibility
 * states, and that the matches screen's tab buttons switch which list is shown.
 */
package com.app.esayludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** The manifest, resources, theme and libraries load: the app's screens come up. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsTheSplash() {
        // Pausing the choreographer holds frame callbacks, so the splash is checked in its state
        // right after setup.
        ShadowChoreographer.setPaused(true);
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.shimmer_view_container));
        assertEquals(View.VISIBLE, splash.main.getVisibility());
        assertEquals(View.GONE, splash.update.getVisibility());
    }

    @Test
    public void matchesScreenOpensWithThreeTabs() {
        LodoActivity lodo = Robolectric.buildActivity(LodoActivity.class).setup().get();
        assertEquals(View.VISIBLE, lodo.findViewById(R.id.freefire).getVisibility());
        assertEquals(View.GONE, lodo.findViewById(R.id.result).getVisibility());
        // Tab 2 reveals the results list and tab 3 the ongoing list while hiding the first tab's
        // list.
        lodo.findViewById(R.id.tab2).performClick();
        assertEquals(View.VISIBLE, lodo.findViewById(R.id.result).getVisibility());
        lodo.findViewById(R.id.tab3).performClick();
        assertEquals(View.VISIBLE, lodo.findViewById(R.id.ffongoing).getVisibility());
        assertEquals(View.GONE, lodo.findViewById(R.id.freefire).getVisibility());
    }
}
