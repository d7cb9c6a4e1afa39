/*
 * Runs account calls against SineMarket's global state, with the branch chosen by taskId. Ids 0
 * and 1 both reload the current user from MarketApi.getMyInfo into SineMarket and ignore any
 * failure. Id 2 calls the token-destroy endpoint. Any other id calls the refresh endpoint and acts
 * on its reply.
 */
package user.actions;

import app.util.AppUtils;
import app.util.HttpRequests;

import app.util.MarketApi;
import moye.sine.market.SineMarket;
import moye.sine.market.newui.activity.user.EditActivity;

import org.json.JSONObject;

import toast.ToastUtil;

public final class SessionTask implements Runnable {
    public final int taskId;

    public SessionTask(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        int i = this.taskId;
        switch (i) {

            case 0: {
                int mode = EditActivity.DEFAULT_MODE;

                try {
                    SineMarket.setUser(MarketApi.getMyInfo());
                } catch (Exception ignored) {}
                return;
            }
            case 1: {
                int mode = EditActivity.DEFAULT_MODE;

                try {
                    SineMarket.setUser(MarketApi.getMyInfo());
                } catch (Exception ignored) {}
                return;
            }
            case 2:

                try {
                    HttpRequests.get2(AppUtils.getChosenApi() + "user/destory_token");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:


                JSONObject response;

                // The steps run in order: a non-empty msg is shown as a toast, then the actions
                // array runs. A missing msg or actions key throws and skips every step after it,
                // and the exception is only printed.
                try {
                    response = HttpRequests.getJson(AppUtils.getChosenApi() + "user/refresh");
                    if (!response.getString("msg").isEmpty())
                        ToastUtil.show(SineMarket.context, response.getString("msg"));
                    AppUtils.runCloudActions(SineMarket.context, response.getJSONArray("actions"));
                    response.getInt("data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
