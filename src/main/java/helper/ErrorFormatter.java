/*
 * Stateless static helpers. nextView chains the press-effect setup through a layout by id, join
 * appends two strings to a given builder, and isNetworkAvailable asks the connectivity service
 * about the active network.
 */
package helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import touch.DelayTouchListener;

/** Shared steps of the screens: pressable views in a row, string joins and the network check. */
public abstract class ErrorFormatter {
    /**
     * Gives view the press effect and returns root's child with the next id, so calls chain:
     * nextView(nextView(a, root, B), root, C) makes a and B pressable and returns C.
     */
    public static View nextView(View view, View root, int nextId) {
        view.setOnTouchListener(new DelayTouchListener(1));
        // findViewById gives null when root has no view with nextId, and the next nextView in the
        // chain would then fail on that null.
        return root.findViewById(nextId);
    }

    /** builder + first + second. */
    public static String join(StringBuilder builder, String first, String second) {
        // The builder keeps its earlier contents and stays changed after the call, so the result
        // is that prefix followed by both strings.
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /** true when a network connection is up. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the device counts as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives false, and so does a network that exists but is not connected.
        return info != null && info.isConnected();
    }
}
