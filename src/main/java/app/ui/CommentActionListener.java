/*
 * Click handler for CommentFragment's views, with the action fixed at construction. 0 dismisses. 1
 * opens ReportActivity with the comment id under "replyid" and leaves the dialog open. 2 posts a
 * DeleteReplyTask and then dismisses. Any other value opens CopyActivity with the comment text and
 * dismisses.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.comment.CommentAdapter;
import app.comment.DeleteReplyTask;

import app.util.TaskDispatcher;

import model.CommentData;

import moye.sine.market.newui.activity.CopyActivity;
import moye.sine.market.newui.activity.ReportActivity;

public final class CommentActionListener implements View.OnClickListener {

    public final int action;
    public final CommentFragment fragment;

    public CommentActionListener(CommentFragment fragment, int action) {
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
                CommentFragment fragment = this.fragment;
                Intent intent = new Intent(fragment.requireContext(), ReportActivity.class);
                intent.putExtra("replyid", fragment.comment.id);
                // The null second argument means no activity launch options.
                fragment.startActivity(intent, null);
                return;
            case 2:
                fragment = this.fragment;
                CommentAdapter presenter = fragment.presenter;
                CommentData commentData = fragment.comment;
                int commentIndex = fragment.position;
                // The task gets the fragment's position along with the comment and adapter. It
                // runs later on the main thread, while the dismiss below happens at once.
                TaskDispatcher.dispatchMain(new DeleteReplyTask(presenter, commentData, commentIndex, 0));
                fragment.dismiss();
                return;
            default:
                fragment = this.fragment;
                intent = new Intent(fragment.requireContext(), CopyActivity.class);
                intent.putExtra("content", fragment.comment.content);
                fragment.startActivity(intent, null);
                fragment.dismiss();
                return;
        }
    }
}
