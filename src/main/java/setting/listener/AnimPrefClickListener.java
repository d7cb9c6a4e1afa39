/*
 * A click listener whose action number, fixed at construction, picks one animation value to store.
 * Actions 0 and 1 set the banner animation to 2 and 0, and actions 2 through 8 set the page
 * animation.
 */
package setting.listener;

import android.view.View;

import app.util.PreferenceWriter;

public final class AnimPrefClickListener
  implements View.OnClickListener {

    /**
     * For actions 2 to 8 the stored value is 8 minus the action, so action 3 stores 5.
     */
    public final int action;

    public AnimPrefClickListener(int i) {
        action = i;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                PreferenceWriter.putInt("pref_banner_anim", 2);
                break;

            case 1:
                PreferenceWriter.putInt("pref_banner_anim", 0);
                break;

            case 2:
                PreferenceWriter.putInt("pref_page_anim", 6);
                break;

            case 3:
                PreferenceWriter.putInt("pref_page_anim", 5);
                break;

            case 4:
                PreferenceWriter.putInt("pref_page_anim", 4);
                break;

            case 5:
                PreferenceWriter.putInt("pref_page_anim", 3);
                break;

            case 6:
                PreferenceWriter.putInt("pref_page_anim", 2);
                break;

            case 7:
                PreferenceWriter.putInt("pref_page_anim", 1);
                break;

            case 8:
                PreferenceWriter.putInt("pref_page_anim", 0);
                break;

            // Reached by any action below 0 or above 8, and each of these stores banner animation
            // 5.
            default:
                PreferenceWriter.putInt("pref_banner_anim", 5);
        }
    }
}
