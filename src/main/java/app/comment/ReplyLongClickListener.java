/*
 * On long press, opens a CommentFragment dialog for one reply. The adapter is passed as its
 * presenter, along with the reply and the position captured when this listener was built.
 * Returning true consumes the event, so no click follows the long press.
 */
package app.comment;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import model.CommentData;
import app.ui.CommentFragment;

public final class ReplyLongClickListener implements View.OnLongClickListener {
   
    public final CommentAdapter host;
    public final CommentData reply;
    public final int position;

    public ReplyLongClickListener(CommentAdapter adapter, CommentData data, int i) {
        this.host = adapter;
        this.reply = data;
        this.position = i;
    }
    @Override
    public final boolean onLongClick(View v) {
        CommentData data = this.reply;
        CommentAdapter adapter = this.host;
        adapter.getClass();
        CommentFragment dialog = new CommentFragment();
        dialog.presenter = adapter;
        dialog.comment = data;
        dialog.position = this.position;
        // adapter.context must be an AppCompatActivity, or this cast throws ClassCastException.
        dialog.show(((AppCompatActivity) adapter.context).getSupportFragmentManager(), "dialog");
        return true;
    }
}
