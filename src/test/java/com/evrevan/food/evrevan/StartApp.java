/*
 * A JUnit test used as the launcher: it runs the API server, takes HomeActivity through onResume
 * and dumps the window's visible views to standard output.
 */
package com.evrevan.food.evrevan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrevan.food.evrevan.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the manifest's launcher, HomeActivity, under Robolectric with the API
 * stand-in running, and prints what its screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIn.start();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        System.out.println("Evrevan is running (API: " + System.getProperty("evrevan.api.url") + "). The home screen shows:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Hidden views and all their children are skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        // Text views with text print that text; empty ones fall through to the next check.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ImageView || view.hasOnClickListeners()) {
            // Images and clickable views print their resource id name in brackets, e.g.
            // "[ll_cart]" for the cart button.
            System.out.println("  [" + view.getResources().getResourceEntryName(view.getId()) + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
