package moye.sine.market.newui.activity.setting;

import android.os.Bundle;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import app.base.BaseActivity;

import setting.listener.PrefSwitchListener;

import setting.listener.AnimPrefClickListener;

import moye.sine.market.R;

import app.util.PreferenceWriter;

/**
 * Both radio groups are restored by reading an int and checking one button, and every button then
 * gets an AnimPrefClickListener whose index differs from the stored value it corresponds to.
 */
public class VisionSettingActivity extends BaseActivity {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_settings_2);

        setToolbarTitle("视觉设置");
        // After the header, each switch reads its own boolean key and then receives a
        // PrefSwitchListener with a fixed index from 3 to 13. Defaults are true for overscroll,
        // scroll animation, image transition, press animation and activity animation, and false
        // for the rest. Keys do not always match view ids (pref_appbar_transition reads
        // "pref_transition"), and the indices do not follow screen order: press animation uses 13,
        // activity animation 12.
        setupHeaderButtons();


        ((SwitchMaterial)findViewById(R.id.pref_low_mode))
                .setChecked(PreferenceWriter.prefs
                        .getBoolean("pref_low_mode", false));
        ((SwitchMaterial)findViewById(R.id.pref_low_mode))
                .setOnCheckedChangeListener(new PrefSwitchListener(3));
        ((SwitchMaterial)findViewById(R.id.pref_low_performance_mode))
                .setChecked(PreferenceWriter.prefs
                        .getBoolean("pref_low_performance_mode", false));
        ((SwitchMaterial)findViewById(R.id.pref_low_performance_mode))
                .setOnCheckedChangeListener(new PrefSwitchListener(4));

        ((SwitchMaterial)findViewById(R.id.pref_overscroll))
                .setChecked(PreferenceWriter.prefs
                        .getBoolean("pref_overscroll", true));
        ((SwitchMaterial)findViewById(R.id.pref_overscroll))
                .setOnCheckedChangeListener(new PrefSwitchListener(5));
        ((SwitchMaterial)findViewById(R.id.pref_overscroll_fix_a))
                .setChecked(PreferenceWriter.prefs
                        .getBoolean("pref_overscroll_fix_a", false));
        ((SwitchMaterial)findViewById(R.id.pref_overscroll_fix_a))
                .setOnCheckedChangeListener(new PrefSwitchListener(6));
        ((SwitchMaterial)findViewById(R.id.pref_scroll_anim))
                .setChecked(PreferenceWriter.prefs
                        .getBoolean("pref_scroll_anim", true));
        ((SwitchMaterial)findViewById(R.id.pref_scroll_anim))
                .setOnCheckedChangeListener(new PrefSwitchListener(7));

        ((SwitchMaterial)findViewById(R.id.pref_appbar_transition))
                .setChecked(PreferenceWriter.prefs
                        .getBoolean("pref_transition", false));
        ((SwitchMaterial)findViewById(R.id.pref_appbar_transition))
                .setOnCheckedChangeListener(new PrefSwitchListener(8));
        ((SwitchMaterial)findViewById(R.id.pref_reply_transition))
                .setChecked(PreferenceWriter.prefs
                        .getBoolean("pref_transition_reply", false));
        ((SwitchMaterial)findViewById(R.id.pref_reply_transition))
                .setOnCheckedChangeListener(new PrefSwitchListener(9));
        ((SwitchMaterial)findViewById(R.id.pref_user_transition))
                .setChecked(PreferenceWriter.prefs
                        .getBoolean("pref_transition_user", false));
        ((SwitchMaterial)findViewById(R.id.pref_user_transition))
                .setOnCheckedChangeListener(new PrefSwitchListener(10));
        ((SwitchMaterial)findViewById(R.id.pref_image_transition))
                .setChecked(PreferenceWriter.prefs
                        .getBoolean("pref_transition_image", true));
        ((SwitchMaterial)findViewById(R.id.pref_image_transition))
                .setOnCheckedChangeListener(new PrefSwitchListener(11));

        ((SwitchMaterial)findViewById(R.id.pref_enable_press_anim))
                .setChecked(PreferenceWriter.prefs
                        .getBoolean("pref_anim_press", true));
        ((SwitchMaterial)findViewById(R.id.pref_enable_press_anim))
                .setOnCheckedChangeListener(new PrefSwitchListener(13));
        ((SwitchMaterial)findViewById(R.id.pref_activity_anim))
                .setChecked(PreferenceWriter.prefs
                        .getBoolean("pref_anim_activity", true));
        ((SwitchMaterial)findViewById(R.id.pref_activity_anim))
                .setOnCheckedChangeListener(new PrefSwitchListener(12));

        // Missing keys read as 0, which falls to the default branch and checks shared axis.
        int pageTransition = PreferenceWriter.prefs
                .getInt("pref_page_anim", 0);
        // Stored values 1 to 6 map to fade, rotate, zoom, flip, vertical parallax and horizontal
        // parallax. The click listener indices attached below run the other way, index = 8 minus
        // the stored value, e.g. zoom is stored as 3 and gets listener 5, and shared axis, stored
        // as 0, gets 8.
        switch (pageTransition){
            case 1:
                ((MaterialRadioButton) findViewById(R.id.radio_fade)).setChecked(true);
                break;
            case 2:
                ((MaterialRadioButton) findViewById(R.id.radio_rotate)).setChecked(true);
                break;
            case 3:
                ((MaterialRadioButton) findViewById(R.id.radio_zoom)).setChecked(true);
                break;
            case 4:
                ((MaterialRadioButton) findViewById(R.id.radio_flip)).setChecked(true);
                break;
            case 5:
                ((MaterialRadioButton) findViewById(R.id.radio_parallax_v)).setChecked(true);
                break;
            case 6:
                ((MaterialRadioButton) findViewById(R.id.radio_parallax_h)).setChecked(true);
                break;
            // Any value outside 1 to 6, including 0, checks shared axis, so one button is always
            // checked.
            default:
                ((MaterialRadioButton) findViewById(R.id.radio_shared_axis)).setChecked(true);
                break;
        }
        ((MaterialRadioButton) findViewById(R.id.radio_parallax_h)).setOnClickListener(
                new AnimPrefClickListener(2)
        );
        ((MaterialRadioButton) findViewById(R.id.radio_parallax_v)).setOnClickListener(
                new AnimPrefClickListener(3)
        );
        ((MaterialRadioButton) findViewById(R.id.radio_flip)).setOnClickListener(
                new AnimPrefClickListener(4)
        );
        ((MaterialRadioButton) findViewById(R.id.radio_zoom)).setOnClickListener(
                new AnimPrefClickListener(5)
        );
        ((MaterialRadioButton) findViewById(R.id.radio_rotate)).setOnClickListener(
                new AnimPrefClickListener(6)
        );
        ((MaterialRadioButton) findViewById(R.id.radio_fade)).setOnClickListener(
                new AnimPrefClickListener(7)
        );
        ((MaterialRadioButton) findViewById(R.id.radio_shared_axis)).setOnClickListener(
                new AnimPrefClickListener(8)
        );

        // The default is 5, so on first run the "none" button is checked.
        int bannerTransition = PreferenceWriter.prefs
                .getInt("pref_banner_anim", 5);
        // Only 2 (fade) and 5 (none) have their own case; every other value checks the view-pager
        // button.
        switch (bannerTransition){
            case 2:
                ((MaterialRadioButton) findViewById(R.id.radio_fade_banner)).setChecked(true);
                break;
            case 5:
                ((MaterialRadioButton) findViewById(R.id.radio_none_banner)).setChecked(true);
                break;
            // Listener indices here are 9 for none, 0 for fade and 1 for view pager, so they do
            // not equal the stored values 5 and 2.
            default:
                ((MaterialRadioButton) findViewById(R.id.radio_view_pager)).setChecked(true);
                break;
        }
        ((MaterialRadioButton) findViewById(R.id.radio_none_banner)).setOnClickListener(
                new AnimPrefClickListener(9)
        );
        ((MaterialRadioButton) findViewById(R.id.radio_fade_banner)).setOnClickListener(
                new AnimPrefClickListener(0)
        );
        ((MaterialRadioButton) findViewById(R.id.radio_view_pager)).setOnClickListener(
                new AnimPrefClickListener(1)
        );
    }
}
