/*
 * Keeps the image viewer's pager in step with its pages. On each scroll callback it moves the
 * shared-element transition name "preview" onto the current page's photo view and clears it from
 * every other page. It also refreshes a "current / total" counter in the activity's tip view.
 */
package moye.sine.market.newui.activity;

import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import moye.sine.market.R;

import app.pager.PageChangeListener;

public final class ImagePageChangeListener implements PageChangeListener {
    public final ImageActivity activity;
    public final ArrayList items;

    public ImagePageChangeListener(ImageActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onPageScrolled(int position) {
        // Transition names exist only from API 21, so older devices skip the loop and only update
        // the counter. Every entry in items must be an ImageActivity.ImagePageFragment or the cast
        // throws, and a page whose photoView is still null is skipped.
        if (Build.VERSION.SDK_INT >= 21)
            for (int i = 0; i < items.size(); ++i) {
                if (position != i) {
                    ImageView view = ((ImageActivity.ImagePageFragment)items.get(i)).photoView;
                    if (view != null && Build.VERSION.SDK_INT >= 21)
                        view.setTransitionName("");
                } else {
                    ImageView view = ((ImageActivity.ImagePageFragment)items.get(i)).photoView;
                    if (view != null && Build.VERSION.SDK_INT >= 21)
                        view.setTransitionName("preview");
                }
            }

        // 设置页数提示
        TextView tipView = (TextView) activity.findViewById(R.id.tip);
        // Position is zero-based, so position 2 with five items shows "3 / 5".
        String buf = (position + 1) + " / " + items.size();
        tipView.setText(buf);
    }

    @Override
    public final void onPageSelected(int i) {

    }
}
