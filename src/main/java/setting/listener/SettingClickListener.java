/*
 * Handles clicks on settings controls, with the action number fixed at construction choosing the
 * job. Action 0 validates and stores the download chunk count from a text field, and 1 opens the
 * download folder in an external viewer. Action 2 clears two tutorial flags and closes the screen,
 * 3 clears stored colour entries, and any other action opens the vision settings screen. Each job
 * runs directly in the click handler and reports its outcome through a short on-screen message.
 */
package setting.listener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.LruCache;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Map;

import moye.sine.market.R;
import moye.sine.market.newui.activity.setting.SettingActivity;
import moye.sine.market.newui.activity.setting.VisionSettingActivity;

import app.util.PreferenceWriter;

import app.util.UiUtils;

public final class SettingClickListener
  implements View.OnClickListener {

    public final int action;

    public final SettingActivity activity;

    public SettingClickListener(SettingActivity activity, int i) {
        action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity activity = this.activity;

        switch (action) {
            case 0:
            try {
                // Empty text gets its own message before any parsing. Non-numeric text such as
                // "abc", or digits beyond int range, fall to the NumberFormatException handler
                // below.
                if (!((EditText) activity.findViewById(R.id.num_of_threads)).getText().toString().isEmpty()) {
                    int value = Integer.parseInt(((EditText) activity.findViewById(R.id.num_of_threads)).getText().toString());
                    // Only 1, 2 or 3 is stored. A value such as 0 or 4 shows the rejection message
                    // and leaves the saved preference unchanged.
                    if (value >= 1 && value <= 3) {
                        PreferenceWriter.putInt("pref_download_chunk_number", value);
                        UiUtils.show(activity, "\u4fdd\u5b58\u6210\u529f");
                    } else {
                        UiUtils.show(activity, "\u4e0d\u5408\u6cd5\u7684\u503c");
                    }
                } else {
                    UiUtils.show(activity, "\u8bf7\u8f93\u5165\u5185\u5bb9");
                }
            } catch (NumberFormatException e) {
                UiUtils.show(activity, "\u8bf7\u6b63\u786e\u8f93\u5165\u6570\u5b57");
            }
                break;

            case 1:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // FileProvider turns the folder into a content URI under this authority. The
                    // viewer then reads it through the grant flag added below, not through a raw
                    // file path.
                    intent.setDataAndType(FileProvider.getUriForFile(activity, "moye.sine.market.fileprovider", new File("/sdcard/Download/SineMarket")), "*/*");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                    // Reached when no installed app can handle a view intent for this URI and
                    // type.
                    UiUtils.show(activity, "没有可用的文件选择器");
                }
                break;

            case 2:
                SharedPreferences pref = PreferenceWriter.prefs;
                // Each removal is committed on its own editor with apply, which writes
                // asynchronously. Both are queued before the activity finishes.
                pref.edit().remove("tutorial_appinfo_1").apply();
                pref.edit().remove("tutorial_home_1").apply();

                activity.finish();
                break;

            case 3:
                SharedPreferences cache = activity.getSharedPreferences("ColorCache", Context.MODE_PRIVATE);

                LruCache<String, Integer> correctColorCache = new LruCache<>(100);
                if (cache != null) {
                    for (Map.Entry<String, ?> entry : cache.getAll().entrySet()) {
                        String key = entry.getKey();
                        if (key.startsWith("color_")) {
                            String crcKey = key.replace("color_", "");
                            Integer color = (Integer) entry.getValue();
                            if (color != null) {
                                correctColorCache.put(crcKey, color);
                            }
                        }
                    }
                }

                correctColorCache.evictAll();

                // Removes only keys with the color_ prefix, so other entries in the ColorCache
                // file stay. The removals are applied together in one asynchronous write.
                SharedPreferences.Editor editor = cache.edit();
                Map<String, ?> allEntries = cache.getAll();
                for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                    String key = entry.getKey();
                    if (key.startsWith("color_")) {
                        editor.remove(key);
                    }
                }
                editor.apply();

                UiUtils.show(activity, "缓存清理完毕");
                break;

            // Reached by any action other than 0 to 3.
            default:
                Intent intent = new Intent(activity, VisionSettingActivity.class);

                activity.startActivity(intent);
        }
    }
}
