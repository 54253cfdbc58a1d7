/*
 * Starts the manifest's launcher activity through Robolectric, as Android would, and prints
 * whether onCreate completed and what the first content view shows.
 */
package com.syreren.minecraft_mcpe_mod_physic;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start (README): launches the manifest's launcher activity as Android would and says what happened. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so the activity class is taken from
        // the manifest rather than named in the test.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String name = launch.getComponent().getClassName();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch);
        try {
            // A RuntimeException from setup is caught and printed, so the test still goes on to
            // report what the screen showed.
            controller.setup();
            System.out.println(name + " started");
        } catch (RuntimeException e) {
            System.out.println(name + " ended in onCreate: " + e);
        }
        // The first child of the content frame is the root of the layout the activity set; its
        // text is printed when it is a TextView, and otherwise the view itself is printed.
        View content = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("It showed: " + (content instanceof TextView ? ((TextView) content).getText() : content));
    }
}
