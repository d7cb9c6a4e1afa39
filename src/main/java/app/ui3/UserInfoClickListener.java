/*
 * Click listener for the user info page, where kind picks the action. Kind 0 goes back through the
 * host activity's superBackPressed and kind 1 shows a toast. Kinds 2 and 3 show information
 * dialogs, and any other kind opens the avatar in the image viewer.
 */
package app.ui3;

import android.view.View;

import app.base.BaseActivity;
import app.ui.MessageFragment;
import app.util.AppUtils;

import toast.ToastUtil;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public final class UserInfoClickListener implements View.OnClickListener {
    public final int kind;
    public final UserInfoFragment owner;

    public UserInfoClickListener(UserInfoFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        UserInfoFragment fragment = this.owner;
        switch (kind) {
            case 0:
                ((BaseActivity) fragment.requireActivity()).superBackPressed();
                return;
            case 1:
                ToastUtil.showToast(fragment.E(), "\u7528\u6237\u4E3E\u62A5\u529F\u80FD\u6682\u672A\u5F00\u653E");
                return;
            case 2:
                // Dialogs are shown only when m() returns true, through the parent fragment
                // manager under the tag "dialog".
                if (fragment.m()) {
                    MessageFragment dialog = new MessageFragment();
                    dialog.title = "可举报";
                    dialog.content = "如果发现异常的QQ号（如10001等不可能出现的QQ 或 你觉得对方是乱写的QQ），可以进行举报。";
                    dialog.show(fragment.getParentFragmentManager(), "dialog");
                    return;
                }
                return;
            case 3:
                if (fragment.m()) {
                    MessageFragment dialog = new MessageFragment();
                    dialog.title = "账号认证";
                    dialog.content = "如果你是知名博主、某软件的开发者、官方账号，可以申请对账号进行认证。\n携带用以验证身份的材料及用户名或用户ID，发送邮件至 support@market.example";
                    dialog.show(fragment.getParentFragmentManager(), "dialog");
                    return;
                }
                return;
            default:
                if (fragment.m()) {
                    // The URL is read from userInfo; UserInfoLoader attaches this listener to the
                    // avatar only after it has filled userInfo.
                    String url = fragment.userInfo.avatarUrl;
                    FragmentActivity host = fragment.requireActivity();
                    int colorResId = AppUtils.grayColor;
                    ArrayList urls = new ArrayList();
                    urls.add(url);
                    // The viewer is opened at index 0 of a one-element list holding only the
                    // avatar URL.
                    AppUtils.openImageViewer(view, urls, 0, host);
                }
                return;
        }
    }
}
