/*
 * Sets up the main three-page pager with home, tag and user-center fragments, requests storage
 * permissions, and queues a ResultAction and later DispatchRunnable 29 on the IO dispatcher. When
 * the stored last_version preference is below a fixed constant, it shows the about text in a
 * dialog and stores that constant, so later launches skip the dialog.
 */
package moye.sine.market.newui.activity;

import android.os.Bundle;

import task.ResultAction;
import app.base.ViewPagerActivity;
import app.tasks.DispatchRunnable;
import app.ui.ConfirmDialogFragment;
import app.ui.pager.PagerAdapter;
import app.ui2.HomeFragment;
import app.ui2.TagFragment;
import app.ui3.UserCenterFragment;
import app.util.AppUtils;
import app.util.PreferenceWriter;
import app.util.TaskDispatcher;

import java.util.ArrayList;

public class MainActivity extends ViewPagerActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        final int pageCount = 3;

        pageItems = new ArrayList<>(pageCount);

        pageItems.add(new HomeFragment());
        pageItems.add(new TagFragment());
        pageItems.add(new UserCenterFragment());

        AppUtils.requestStoragePermissions(this);

        // Nothing here sets a layout or assigns pager, so both must come from the base onCreate.
        pager.setOffscreenPageLimit(pageItems.size());

        TaskDispatcher.dispatchIo(new ResultAction(this, false));

        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), pageItems);
        pager.setAdapter(adapter);

        updatePageIndicator(0);

        // A missing key reads as -1, so a first launch always shows the dialog.
        if(PreferenceWriter.prefs.getInt("last_version", -1)
                < 2025051001)
        {
            String hint = getResources().getString(2131755040) + " 更新日志";

            ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance(hint,
                    AppUtils.getAboutText(this), null, "已阅", false);
            dialogFragment.show(getSupportFragmentManager(), "dialog");

            // The constant is written right after the dialog is shown, so the dialog appears only
            // once for this stored value.
            PreferenceWriter.putInt2("last_version",
                    2025051001);
        }

        TaskDispatcher.dispatchIo(new DispatchRunnable(29, this));
    }

}
