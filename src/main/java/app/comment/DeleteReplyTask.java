/*
 * Deletes a reply in two steps handled by the same class. Mode 0 sends the delete request and
 * queues a new mode 1 task carrying the server's "msg" string. Mode 1 updates the adapter: an
 * empty msg counts as success and removes the row, while any other msg is shown as a toast.
 */
package app.comment;

import model.CommentData;
import toast.ToastUtil;

import java.util.ArrayList;

public final class DeleteReplyTask implements Runnable {

    public final int mode;  // 0 = execute delete request; 1 = handle response
    public final CommentAdapter host;
    public final Object payload;
    public final int position;

    public DeleteReplyTask(CommentAdapter host, Object payload, int position, int mode) {
        this.mode = mode;
        this.host = host;
        this.position = position;
        this.payload = payload;
    }

    @Override
    public final void run() {
        if (this.mode == 0) {
            CommentData reply = (CommentData) this.payload;
            int position = this.position;
            CommentAdapter host = this.host;
            host.getClass();
            try {
                int id = reply.id;
                String api = app.util.AppUtils.getChosenApi();
                // The request is a GET built from the chosen API base and the reply id. Any
                // exception in the request or in reading "msg" ends in the error toast, and then
                // no mode 1 task is queued.
                org.json.JSONObject obj = app.util.HttpRequests.getJson(api + "reply/delete?id=" + id);
                String msg = obj.getString("msg");
                app.util.TaskDispatcher.dispatchIo(new DeleteReplyTask(host, msg, position, 1));
            } catch (Exception e) {
                ToastUtil.showToast(host.context, "删除时发生错误");
            }
        } else {
            CommentAdapter host = this.host;
            host.getClass();
            String msg = (String) this.payload;
            if (msg.isEmpty()) {
                ArrayList list = host.items;
                int position = this.position;
                list.remove(position);
                host.notifyItemRangeRemoved(position, 1);
                // After the removal, rows from the removed index onward are rebound so they pick
                // up their new positions. Example: 6 items, remove position 2, leaving 5; delta is
                // 5 - 2 = 3, so positions 2 to 4 rebind.
                int delta = list.size() - position;
                host.notifyItemRangeChanged(position, delta);
                ToastUtil.showToast(host.context, "删除成功");
            } else {
                ToastUtil.showToast(host.context, msg);
            }
        }
    }
}
