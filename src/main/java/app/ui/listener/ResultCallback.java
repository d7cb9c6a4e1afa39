/*
 * Routes two kinds of asynchronous result back to a screen: a Palette extraction for an app page,
 * and a yes-or-no confirmation. target and extra are untyped and cast at each use. For a
 * confirmation, kind 0 forwards the answer to SplashActivity with extra as a String, and any other
 * kind may open an app detail sheet for the AppInfo held in extra.
 */
package app.ui.listener;

import android.content.Context;

import app.market.ui.AppInfoFragment;
import model.AppInfo;
import app.market.task.ImageLoader;
import app.ui.AppDetailFragment;
import app.ui.ConfirmListener;
import app.util.AppUtils;

import moye.sine.market.newui.activity.SplashActivity;

public final class ResultCallback implements ConfirmListener, androidx.palette.graphics.Palette.PaletteAsyncListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * Callers must pair target and extra correctly with kind, because both are cast without checks
     * and a mismatch throws ClassCastException.
     */
    public ResultCallback(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override // e0.f
    public void onGenerated(androidx.palette.graphics.Palette data) {
        AppInfoFragment fragment = (AppInfoFragment) this.target;
        // Palette generation runs asynchronously, so the fragment may no longer be resumed when
        // this runs; in that case, or when m() is false or extra is null, nothing is stored.
        if (fragment.resumed && fragment.m() && (Context) extra != null) {
            // Stores the extracted colors under this app's keys and redraws the background
            int vibrantColor = AppUtils.getVibrantColor(data);
            AppUtils.dimColor(vibrantColor);
            int backgroundColor = AppUtils.getBackgroundColor(data);
            int appId = fragment.appId;
            // Example: appId 42 stores the vibrant color under app_42 and the background color
            // under app_bg_42.
            String key = "app_" + appId;
            ImageLoader loader = fragment.dataStore;
            loader.putInt(key, vibrantColor);
            loader.putInt("app_bg_" + appId, backgroundColor);
            fragment.applyGradientBackground();
        }
    }

    @Override // app.ui.ConfirmListener
    public void onResult(boolean z) {
        switch (kind) {
            case 0:
                int defaultValue = SplashActivity.defaultValue;
                SplashActivity activity = (SplashActivity) target;
                if (z) {
                    activity.onAgreed((String) extra);
                } else {
                    activity.onDeclined();
                }
                break;
            default:
                AppInfoFragment fragment = (AppInfoFragment) target;
                if (z) {
                    // A confirmation that arrives after the fragment has left the resumed state
                    // shows nothing.
                    if (fragment.resumed) {
                        AppDetailFragment detail = new AppDetailFragment();
                        detail.app = (AppInfo) extra;
                        // The sheet is shown through the host activity's fragment manager under
                        // the tag dialog; requireActivity throws if the fragment is detached.
                        detail.show(fragment.requireActivity().getSupportFragmentManager(), "dialog");
                    }
                } else {
                    fragment.getClass();
                }
                break;
        }
    }
}
