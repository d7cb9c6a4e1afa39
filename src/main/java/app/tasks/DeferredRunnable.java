package app.tasks;

import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.x_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import compat.ActivityHost;
import result.ResultHolder;

/**
 * Runs one deferred action chosen by taskId. The BottomSheetBehavior constructor always sets
 * taskId 1.
 */
public final class DeferredRunnable implements Runnable {
    public DeferredRunnable(BottomSheetBehavior bottomSheetBehavior, View view, int i) {
        this.taskId = 1;
        this.host = bottomSheetBehavior;
        this.payload = view;
        this.argument = i;
    }

    public DeferredRunnable(androidx.activity.d_2 registry, int i, Object obj, int i2) {
        this.taskId = i2;
        this.host = registry;
        this.argument = i;
        this.payload = obj;
    }

    @Override
    public final void run() {
        switch (taskId) {
            // Reports each permission's current grant state, in the same order as the names,
            // without asking the user.
            case 0:
                String[] strArr = (String[]) payload;
                int[] iArr = new int[strArr.length];
                ActivityHost appCompatActivity = (ActivityHost) host;
                PackageManager packageManager = appCompatActivity.getPackageManager();
                String packageName = appCompatActivity.getPackageName();
                int length = strArr.length;
                for (int i = 0; i < length; i++) {
                    iArr[i] = packageManager.checkPermission(strArr[i], packageName);
                }
                appCompatActivity.onRequestPermissionsResult(argument, strArr, iArr);
                return;
            case 1:
                ((BottomSheetBehavior) host).C((View) payload, argument, false);
                return;
            // With no key for argument, nothing happens. With a holder, its callback runs only if
            // the key was still in e; the key is removed, so the value is delivered at most once.
            // With no holder, the value is kept in g.
            case 2:
                Object obj = ((ResultHolder) payload).value;
                androidx.activity.d_2 activityResultRegistry = (androidx.activity.d_2) host;
                String str = (String) activityResultRegistry.b.get(argument);
                if (str != null) {
                    androidx.activity.result.b_2 callbackHolder = (androidx.activity.result.b_2) activityResultRegistry.f_2.get(str);
                    if (callbackHolder != null) {
                        x_2 callback = callbackHolder.a;
                        if (activityResultRegistry.e.remove(str)) {
                            callback.a(obj);
                            return;
                        }
                        return;
                    }
                    activityResultRegistry.h.remove(str);
                    activityResultRegistry.g.put(str, obj);
                    return;
                }
                return;
            case 3:
                androidx.activity.d_2 activityResultRegistry2 = (androidx.activity.d_2) host;
                // Delivers result code 0 with an intent that carries the send exception.
                activityResultRegistry2.a(argument, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) payload));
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
     * Argument order differs from the field roles: payload comes first, then host.
     */
    public DeferredRunnable(Object obj, Object obj2, int i, int i2) {
        this.taskId = i2;
        this.payload = obj;
        this.host = obj2;
        this.argument = i;
    }
}
