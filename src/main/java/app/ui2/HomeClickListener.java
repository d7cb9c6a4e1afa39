/*
 * Handles clicks on HomeFragment's header views, with the action fixed by the kind given when
 * onViewCreated builds the listener. Screens are opened from the fragment's context, obtained
 * through E().
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import app.ui.SearchFragment;
import app.util.PreferenceWriter;
import toast.ToastUtil;
import moye.sine.market.newui.activity.PageListActivity;
import moye.sine.market.newui.activity.user.NoticeActivity;

/**
 * One listener for the home buttons. Kind 0 opens notices, 2 the search menu and any other kind the page list.
 */
public final class HomeClickListener implements View.OnClickListener
{
    public final int kind;
    public final HomeFragment owner;

    public HomeClickListener(HomeFragment owner, int kind)
    {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        HomeFragment owner;
        switch (kind)
        {
        case 0:
            owner = this.owner;
            // A missing or empty token counts as logged out, so only a toast asking the user to
            // log in appears and nothing opens.
            if (PreferenceWriter.preferences.getString("token", "").isEmpty()) ToastUtil.show(owner.E(),"请先登录");
            else
            {
                owner.startActivity(new Intent(owner.E(), NoticeActivity.class),null);
                // The unread count badge is hidden as soon as the notice screen is opened.
                owner.countText.setVisibility(View.GONE);
            }
            break;
        case 2:
            new SearchFragment().show(this.owner.getParentFragmentManager(), "search");
            break;
        // Kind 1, which is set on the search bar layout, also lands here, so tapping that layout
        // opens the page list rather than search.
        default:
            owner = this.owner;
            owner.startActivity(new Intent(owner.E(), PageListActivity.class),null);
            break;
        }
    }
}
