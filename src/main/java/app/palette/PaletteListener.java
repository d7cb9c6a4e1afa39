package app.palette;

import android.widget.TextView;

import androidx.palette.graphics.Palette;

import app.ui.listener.ImageLoadCallback;
import app.ui3.UserInfoFragment;
import app.util.AppUtils;
import moye.sine.market.newui.activity.DownloadActivity;

/**
 * Palette result of an icon: id 2 tints the app name on the download screen with the icon
 * colour, id 22 stores the colour of a user's avatar ("user_<id>") and draws the profile
 * gradient.
 */
public final class PaletteListener implements Palette.PaletteAsyncListener {
    public final int id;
    public final Object target;

    public PaletteListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onGenerated(Palette data) {
        switch (this.id) {
            case 2: {
                DownloadActivity activity = (DownloadActivity) ((ImageLoadCallback) this.target).target;
                ((TextView) activity.findViewById(2131296957)).setTextColor(AppUtils.getVibrantColor(data));
                return;
            }
            default: {
                UserInfoFragment fragment = (UserInfoFragment) this.target;
                if (fragment.m()) {
                    fragment.colorHelper.putInt("user_" + fragment.userId, AppUtils.getVibrantColor(data));
                    fragment.applyGradientBackground();
                }
                return;
            }
        }
    }
}
