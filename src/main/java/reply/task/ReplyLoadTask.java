/*
 * Runs one step of loading replies for a reply screen, chosen by a fixed mode. Mode 0 appends the
 * next page of replies and posts a list update to the UI thread. Mode 1 fetches the parent reply,
 * adds it to the list, then posts a mode-2 task. That task, like any mode other than 0 or 1, calls
 * the activity's loadReplies.
 */
package reply.task;

import app.util.MarketApi;

import app.ui.listener.ListUpdateTask;

import app.util.UiUtils;

import java.util.ArrayList;

import moye.sine.market.newui.activity.reply.ReplyInfoActivity;

public final class ReplyLoadTask
  implements Runnable {
    public final int mode;

    public final ReplyInfoActivity activity;

    public ReplyLoadTask(ReplyInfoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ReplyInfoActivity reply;

        switch (mode) {
            case 0:
                reply = activity;

                ArrayList replies = reply.replies;
                try {
                    // The size is taken before loading so the update knows where the new rows
                    // begin; with 20 rows already present, startPos is 20.
                    int startPos = replies.size();
                    // The current page is passed and the field advances in the same expression, so
                    // the next mode-0 run asks for the following page.
                    int count = MarketApi.loadReplies(replies, reply.page++, reply.fatherId);

                    reply.runOnUiThread(new ListUpdateTask(reply, count, startPos, 3));
                } catch (Exception e) {
                    // A failed page load is only logged: no message is shown and no list update is
                    // posted.
                    e.printStackTrace();
                }
                break;

            case 1:
                reply = activity;
                try {
                    // requireNonNull turns a null parent reply into an exception, so it reaches
                    // the same error message as a failed request.
                    reply.replies.add(java.util.Objects.requireNonNull(MarketApi.getReply(reply.fatherId)));
                    // Chaining a mode-2 task means replies are loaded only after the parent has
                    // been added.
                    reply.runOnUiThread(new ReplyLoadTask(reply, 2));
                } catch (Exception e) {
                    UiUtils.show(reply, "加载父评论失败");
                    e.printStackTrace();
                }
                break;

            default:
                reply = activity;
                reply.loadReplies();
        }
    }
}
