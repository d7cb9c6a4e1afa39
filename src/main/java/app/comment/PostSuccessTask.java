/*
 * Applies the result of posting a comment. A code other than -1 is used as the new comment's id: a
 * local CommentData is built from it and the posted text, then inserted into the adapter's list so
 * the comment shows without a reload. A code of -1 leaves the list and the input field unchanged.
 */
package app.comment;

import android.os.Build;
import android.view.View;

import model.CommentData;
import toast.ToastUtil;
import moye.sine.market.SineMarket;

public final class PostSuccessTask implements Runnable {

    public final InputViewHolder inputHolder;
    public final String content;
    public final int code;
    public final CommentAdapter owner;

    public PostSuccessTask(CommentAdapter adapter, int code, String content, InputViewHolder holder) {
        this.owner = adapter;
        this.code = code;
        this.content = content;
        this.inputHolder = holder;
    }

    @Override
    public final void run() {
        CommentAdapter adapter = this.owner;
        int code = this.code;
        if (code != -1) {
            ToastUtil.showToast(adapter.context, "发表成功");
            CommentData data = new CommentData();
            data.id = code;
            data.content = this.content;
            data.time = System.currentTimeMillis();
            data.parentId = adapter.parentId;
            // The device label joins the build brand and board with a hyphen.
            data.sendDevices = Build.BRAND + "-" + Build.BOARD;
            data.tag = "";
            data.author = SineMarket.userName;
            data.likes = 0;
            data.visible = true;
            data.anonymous = false;
            // The insert index is 1 for a top-level comment (parentId -1) and 2 otherwise. The
            // list must already hold at least that many items, or add throws
            // IndexOutOfBoundsException.
            int position = adapter.parentId == -1 ? 1 : 2;
            adapter.items.add(position, data);
            adapter.notifyItemRangeInserted(position, 1);
            // Rows below have moved down one, so they are bound again with their new positions.
            adapter.notifyItemRangeChanged(position + 1, adapter.items.size() - position - 1);
            this.inputHolder.inputText.setText("");
            View titleView = adapter.titleView;
            // titleView can be null, so it is checked before it is hidden.
            if (titleView != null) titleView.setVisibility(View.GONE);
        } else {
            adapter.getClass();
        }
    }
}
