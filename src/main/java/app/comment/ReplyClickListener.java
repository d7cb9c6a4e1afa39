/*
 * Opens ReplyInfoActivity for a tapped comment and passes a "fatherid" extra. The constructor used
 * fixes the mode: mode 0 sends the reply's parentId, and mode 1 sends the reply's own id. The
 * second constructor accepts a CardViewHolder but does not keep it.
 */
package app.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import model.CommentData;
import moye.sine.market.newui.activity.reply.ReplyInfoActivity;

public final class ReplyClickListener implements View.OnClickListener {

    public final int mode;  // 0 = open replies of the parent; 1 = open replies of this reply
    public final CommentAdapter host;
    public final CommentData reply;

    // mode 0: navigate to the reply-info screen
    public ReplyClickListener(CommentAdapter adapter, CommentData data) {
        this.mode = 0;
        this.host = adapter;
        this.reply = data;
    }

    // mode 1: navigate to the reply-info screen for this reply's own id
    public ReplyClickListener(CommentAdapter adapter, CommentData data,
            CardViewHolder holder) {
        this.mode = 1;
        this.host = adapter;
        this.reply = data;
    }

    @Override
    public final void onClick(View v) {
        if (this.mode == 0) {
            CommentAdapter adapter = this.host;
            adapter.getClass();
            Intent intent = new Intent(adapter.context, ReplyInfoActivity.class);
            // Because mode 0 reads parentId, the screen opens on the reply's parent instead of on
            // the reply itself.
            intent.putExtra("fatherid", this.reply.parentId);
            adapter.context.startActivity(intent);
            return;
        }
        Context context = this.host.context;
        if (!(context instanceof Activity)) {
            Intent intent = new Intent(context, ReplyInfoActivity.class);
            context.startActivity(intent);
        } else {
            // In mode 1 the intent is started through the Activity when the adapter's context is
            // one.
            Activity activity = (Activity) context;
            Intent intent = new Intent(context, ReplyInfoActivity.class);
            intent.putExtra("fatherid", this.reply.id);
            activity.startActivity(intent);
        }
    }
}
