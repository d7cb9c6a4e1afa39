package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import moye.sine.market.newui.activity.CopyActivity;
import toast.ToastUtil;

/**
 * action 0 is the backdrop, 1 opens the URL and anything else copies it. Each branch ends with
 * fragment.dismiss().
 */
public final class CopyLinkListener implements View.OnClickListener {

    public final int action;
    public final LinkFragment fragment;

    public CopyLinkListener(LinkFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                fragment.dismiss();
                return;
            case 1:
                LinkFragment fragment = this.fragment;
                // Hands fragment.url to whichever app handles ACTION_VIEW for that URI; with none
                // there is a toast.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(fragment.url));
                try {
                    fragment.requireContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.show(fragment.requireContext(), "没有可用应用");
                }
                fragment.dismiss();
                return;
            default:
                fragment = this.fragment;
                intent = new Intent(fragment.requireContext(), CopyActivity.class);
                // Uses the "content" extra key, the same key CommentActionListener uses for
                // CopyActivity.
                intent.putExtra("content", fragment.url);
                fragment.startActivity(intent, null);
                fragment.dismiss();
                return;
        }
    }
}
