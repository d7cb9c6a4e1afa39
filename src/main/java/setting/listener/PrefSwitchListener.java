/*
 * Copies a switch's new checked state into one boolean preference, chosen by the index fixed at
 * construction. Indexes 0 through 12 each map to their own key, from automatic APK deletion
 * through activity animation. The value is written on each toggle, so the stored flag follows the
 * switch's latest state.
 */
package setting.listener;

import android.widget.CompoundButton;

import app.util.PreferenceWriter;

public final class PrefSwitchListener
  implements CompoundButton.OnCheckedChangeListener {

    /**
     * Chooses which preference key receives the value. It is final, so one listener instance
     * always writes the same key.
     */
    public final int index;

    public PrefSwitchListener(int index) {
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean val) {
        final String key;

        switch (index) {
            case 0:
                key = "pref_auto_delete_apk";
                PreferenceWriter.putBoolean(key, val);
                break;

            case 1:
                key = "pref_ban_back";
                PreferenceWriter.putBoolean(key, val);
                break;

            case 2:
                key = "pref_swipe_to_dismiss";
                PreferenceWriter.putBoolean(key, val);
                break;

            case 3:
                key = "pref_low_mode";
                PreferenceWriter.putBoolean(key, val);
                break;

            case 4:
                key = "pref_low_performance_mode";
                PreferenceWriter.putBoolean(key, val);
                break;

            case 5:
                key = "pref_overscroll";
                PreferenceWriter.putBoolean(key, val);
                break;

            case 6:
                key = "pref_overscroll_fix_a";
                PreferenceWriter.putBoolean(key, val);
                break;

            case 7:
                key = "pref_scroll_anim";
                PreferenceWriter.putBoolean(key, val);
                break;

            case 8:
                key = "pref_transition";
                PreferenceWriter.putBoolean(key, val);
                break;

            case 9:
                key = "pref_transition_reply";
                PreferenceWriter.putBoolean(key, val);
                break;

            case 10:
                key = "pref_transition_user";
                PreferenceWriter.putBoolean(key, val);
                break;

            case 11:
                key = "pref_transition_image";
                PreferenceWriter.putBoolean(key, val);
                break;

            case 12:
                key = "pref_anim_activity";
                PreferenceWriter.putBoolean(key, val);
                break;

            // Catches every index outside 0 to 12, including negative ones, so any unmapped index
            // writes the press-animation key.
            default:
                key = "pref_anim_press";
                PreferenceWriter.putBoolean(key, val);
        }
    }
}
