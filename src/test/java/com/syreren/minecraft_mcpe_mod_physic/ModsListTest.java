/*
 * Robolectric tests for the mods list screen, PhysicRecycleMods. Each test opens the screen and
 * waits until the feed has produced either an adapter or a toast. It then lays out the
 * RecyclerView and checks the rows, the intent sent by a row tap, or the failure toast.
 */
package com.syreren.minecraft_mcpe_mod_physic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModsListTest {
    private HttpServer server;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        // The failure test starts no server, so server can still be null here.
        if (server != null) {
            server.stop(0);
        }
    }

    private PhysicRecycleMods openList() throws Exception {
        PhysicRecycleMods activity = Robolectric.buildActivity(PhysicRecycleMods.class).setup().get();
        // Either outcome ends the wait: success sets modAdapter, and failure shows a toast.
        WebHost.waitFor(() -> activity.modAdapter != null || ShadowToast.shownToastCount() > 0);
        // RecyclerView creates child rows only during layout, so the list is measured and laid out
        // at 1080 by 1920 before its children are counted.
        activity.modList.measure(1080, 1920);
        activity.modList.layout(0, 0, 1080, 1920);
        return activity;
    }

    @Test
    public void listShowsOneRowPerMod() throws Exception {
        server = WebHost.start();
        PhysicRecycleMods activity = openList();
        // The loading dialog must be closed once the feed has arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, activity.modList.getChildCount());
        TextView second = activity.modList.getChildAt(1).findViewById(R.id.modName);
        assertEquals("Falling Blocks", second.getText().toString());
    }

    @Test
    public void tappingTheSecondRowOpensTheSecondMod() throws Exception {
        server = WebHost.start();
        PhysicRecycleMods activity = openList();
        activity.modList.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhysicAddModMcpe.class.getName(), opened.getComponent().getClassName());
        // The tapped row's adapter position is carried as the position extra.
        assertEquals(1, opened.getIntExtra("position", -1));
    }

    @Test
    public void aFeedThatCannotBeHadIsToldAndLeavesNoRows() throws Exception {
        // No server is started, so loading fails, no adapter is set and the error toast is shown.
        PhysicRecycleMods activity = openList();
        assertNull(activity.modList.getAdapter());
        assertEquals("Could not load the mods, try again later", ShadowToast.getTextOfLatestToast());
    }
}
