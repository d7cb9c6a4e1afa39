/*
 * Runs one of two deferred UI actions chosen by taskId. For 0, it checks each permission name in a
 * String array against the activity's own package and reports the results to
 * onRequestPermissionsResult. For any other id, it applies a typeface and style to a TextView. All
 * inputs arrive untyped through host and payload and are cast inside run().
 */
package app.tasks;

import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;


import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.appcompat.app.AppCompatActivity;

public final class DeferredRunnable implements Runnable {
    /**
     * Fixes taskId at 1, so run() always takes the default branch for objects built here.
     */
    public DeferredRunnable(BottomSheetBehavior bottomSheetBehavior, View view, int i) {
        this.taskId = 1;
        this.host = bottomSheetBehavior;
        this.payload = view;
        this.argument = i;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                // Grant results come straight from PackageManager, one per name and in the same
                // order; an empty array delivers empty results.
                String[] strArr = (String[]) payload;
                int[] iArr = new int[strArr.length];
                AppCompatActivity appCompatActivity = (AppCompatActivity) host;
                PackageManager packageManager = appCompatActivity.getPackageManager();
                String packageName = appCompatActivity.getPackageName();
                int length = strArr.length;
                for (int i = 0; i < length; i++) {
                    iArr[i] = packageManager.checkPermission(strArr[i], packageName);
                }
                // argument goes back as the request code, in the shape of the normal permission
                // callback.
                appCompatActivity.onRequestPermissionsResult(argument, strArr, iArr);
                return;
            default:
                ((TextView) payload).setTypeface((Typeface) host, argument);
                return;
        }
    }

    public final Object host;
    public final int argument;
    public final Object payload;
    public final int taskId;

    /**
     * The parameter order differs from the field order: obj becomes payload and obj2 becomes host.
     */
    public DeferredRunnable(Object obj, Object obj2, int i, int i2) {
        this.taskId = i2;
        this.payload = obj;
        this.host = obj2;
        this.argument = i;
    }
}
