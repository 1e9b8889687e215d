/*
 * Static helpers that screens call before an API request: one asks the ConnectivityManager whether
 * a network is up, the other tells the user when it is not.
 */
package com.evrevan.food.evrevan.extras;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline, as does a network that exists but
        // is not yet connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showInternetDialog(Context context) {
        // The OK button has a null listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle("No internet")
                .setMessage("There is no internet connection. Please connect and try again.")
                .setPositiveButton("OK", null)
                .show();
    }
}
