/*
 * Binds the general settings screen to PreferenceWriter.prefs. Each switch is first set from its
 * stored boolean and only then gets a PrefSwitchListener whose index picks what it writes, so the
 * initial sync does not fire the listener. Keys do not always match view ids, e.g.
 * pref_back_press_ban reads "pref_ban_back". The thread field shows "pref_download_chunk_number",
 * defaulting to 3. Action rows get a SettingClickListener with indices 0 to 4 and a
 * DelayTouchListener.
 */
package moye.sine.market.newui.activity.setting;

import android.os.Bundle;
import android.widget.EditText;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.base.BaseActivity;

import setting.listener.PrefSwitchListener;

import setting.listener.SettingClickListener;

import touch.DelayTouchListener;

import moye.sine.market.R;

import app.util.PreferenceWriter;

public class SettingActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_settings);

        setToolbarTitle("设置");
        // The switch block that follows uses default false for auto delete and back-press ban but
        // true for swipe to dismiss, with PrefSwitchListener indices 0, 1 and 2 in that order.
        setupHeaderButtons();

        ((SwitchMaterial)findViewById(R.id.pref_auto_delete_apk))
                .setChecked(PreferenceWriter.prefs
                        .getBoolean("pref_auto_delete_apk", false));
        ((SwitchMaterial)findViewById(R.id.pref_auto_delete_apk))
                .setOnCheckedChangeListener(new PrefSwitchListener(0));
        ((SwitchMaterial)findViewById(R.id.pref_back_press_ban))
                .setChecked(PreferenceWriter.prefs
                        .getBoolean("pref_ban_back", false));
        ((SwitchMaterial)findViewById(R.id.pref_back_press_ban))
                .setOnCheckedChangeListener(new PrefSwitchListener(1));
        ((SwitchMaterial)findViewById(R.id.pref_swipe_to_dismiss))
                .setChecked(PreferenceWriter.prefs
                        .getBoolean("pref_swipe_to_dismiss", true));
        ((SwitchMaterial)findViewById(R.id.pref_swipe_to_dismiss))
                .setOnCheckedChangeListener(new PrefSwitchListener(2));
        ((EditText) findViewById(R.id.num_of_threads))
                .setText(String.valueOf(PreferenceWriter.prefs
                        .getInt("pref_download_chunk_number", 3)));

        // Indices run 0 to 4 in screen order: download dir, scan, clean apk, clean update,
        // download speed; SettingClickListener must handle them in that same order.
        findViewById(R.id.pref_download_dir).setOnClickListener(
                new SettingClickListener(this, 0));
        // Every action row pairs its click listener with the same DelayTouchListener(1).
        findViewById(R.id.pref_download_dir).setOnTouchListener(new DelayTouchListener(1));
        findViewById(R.id.pref_start_scan).setOnClickListener(
                new SettingClickListener(this, 1));
        findViewById(R.id.pref_start_scan).setOnTouchListener(new DelayTouchListener(1));
        findViewById(R.id.pref_clean_apk).setOnClickListener(
                new SettingClickListener(this, 2));
        findViewById(R.id.pref_clean_apk).setOnTouchListener(new DelayTouchListener(1));
        findViewById(R.id.pref_clean_update).setOnClickListener(
                new SettingClickListener(this, 3));
        findViewById(R.id.pref_clean_update).setOnTouchListener(new DelayTouchListener(1));
        findViewById(R.id.pref_download_speed).setOnClickListener(
                new SettingClickListener(this, 4)
        );
        findViewById(R.id.pref_download_speed).setOnTouchListener(new DelayTouchListener(1));
    }
}
