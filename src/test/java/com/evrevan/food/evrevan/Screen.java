/*
 * Robolectric helpers the activity tests use to read rows, the quantity sheet, snackbar texts and
 * dialogs; each first forces the layout or main-looper work that a real device would do on its
 * own.
 */
package com.evrevan.food.evrevan;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Reads what a screen shows, as a person would see it. */
public class Screen {

    /** One row of the activity's list, laid out on a phone-sized screen. */
    public static View row(Activity activity, int position) {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // Robolectric does no layout pass by itself, so without measure and layout the
        // RecyclerView has no children; getChildAt then counts laid-out rows and returns null past
        // the last one.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView.getChildAt(position);
    }

    /** The quantity sheet (a DialogPlus) that the activity opened last. */
    public static View sheet(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Walks from the newest child down and stops at the first that holds tv_count; the loop
        // has no other exit, so a sheet must be open.
        for (int i = content.getChildCount() - 1; ; i--) {
            if (content.getChildAt(i).findViewById(R.id.tv_count) != null) return content.getChildAt(i);
        }
    }

    /** Taps a button of the sheet and lets the sheet slide away. */
    public static void tapInSheet(Activity activity, int id) {
        sheet(activity).findViewById(id).performClick();
        // Advancing the main looper's clock by a second runs the sheet's dismiss animation and
        // other posted work before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Whether a visible view of the activity's window (a snackbar, a sheet) shows a text that holds this one. */
    public static boolean shows(Activity activity, String text) {
        // Runs posted work first, so a snackbar shown by the last click is already on the window.
        shadowOf(Looper.getMainLooper()).idle();
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // An invisible view hides its whole subtree, so the search stops there.
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The message of the dialog shown last, or null when none shows. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none; the text comes from the standard android.R.id.message
        // view.
        return dialog == null || !dialog.isShowing() ? null : text(dialog.getWindow().getDecorView(), android.R.id.message);
    }
}
