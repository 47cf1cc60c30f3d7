/*
 * Runs the first launch under Robolectric. It builds the splash screen, checks that its privacy
 * panel shows and taps agree. It then builds the home activity from the intent the splash started,
 * checks that the first pager page and the metronome tab are selected, and prints a text dump of
 * each screen.
 */
package com.welvenix.jiepaiqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welvenix.jiepaiqi.ui.HomeActivity;
import com.welvenix.jiepaiqi.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The start: a first launch, agreeing, and the home page. README's start command runs it. */
public class StartTest extends AppTestBase {
    @Test
    public void firstLaunchShowsPrivacyDialogAndAgreeingOpensMetronomePage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.activity_splash_all).getVisibility());
        System.out.println("[SplashActivity] " + screen(splash));

        splash.findViewById(R.id.activity_splash_agree).performClick();
        // getNextStartedActivity takes the intent that the shadow recorded, so the home screen is
        // built from exactly what agreeing launched rather than from a fresh intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, next).setup();
        HomeActivity home = controller.get();
        waitFor(() -> true);
        assertEquals(0, ((ViewPager) home.findViewById(R.id.activity_home_view_pager)).getCurrentItem());
        assertTrue(home.findViewById(R.id.activity_home_jpq).isSelected());
        System.out.println("[HomeActivity, metronome page] "
                + screen(home.getSupportFragmentManager().getFragments().get(0).requireView()));
        System.out.println("[HomeActivity, tabs] " + screen((View) home.findViewById(R.id.activity_home_gj).getParent())
                + "selected: " + ((TextView) home.findViewById(R.id.activity_home_jpq)).getText());
        // Destroying the controller ends the home activity so it does not outlive the test.
        controller.destroy();
    }
}
