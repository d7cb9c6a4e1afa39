/*
 * Two-step profile load for UserInfoFragment. Kind 0 is dispatched through TaskDispatcher. It
 * fetches the profile for the fragment's userId into userInfo and posts kind 1 through
 * runOnUiThread. Kind 1 fills the fragment's views from that profile and swaps the placeholder
 * copy handlers for real text. It also wires the reportable, certification and avatar click
 * listeners. The fetched data is passed only through the fragment's userInfo field, so kind 1
 * depends on kind 0 having run first.
 */
package app.ui3;

import android.os.Build;
import android.view.View;

import anim.TransitionOptions;

import app.util.MarketApi;
import java.text.SimpleDateFormat;
import java.util.Locale;

import moye.sine.market.R;
import moye.sine.market.SineMarket;
import toast.ToastUtil;

public final class UserInfoLoader implements Runnable {
    public final int kind;
    public final UserInfoFragment owner;

    public UserInfoLoader(UserInfoFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                UserInfoFragment fragment = this.owner;
                // getClass() only forces a null check on the fragment.
                fragment.getClass();
                try {
                    if (fragment.m()) {
                        fragment.userInfo = MarketApi.getUserInfo(fragment.userId);
                        // A null activity here raises a NullPointerException, which the catch
                        // below turns into the error toast.
                        fragment.getActivity().runOnUiThread(new UserInfoLoader(fragment, 1));
                    }
                    return;
                } catch (Exception exception) {
                    // Uses SineMarket.appContext instead of the fragment's context for the error
                    // toast.
                    ToastUtil.show(SineMarket.appContext, "加载时出错");
                    return;
                }
            }
            default: {
                UserInfoFragment fragment = this.owner;
                if (fragment.m()) {
                    if (fragment.m()) {
                        // One formatter serves both epoch-millisecond timestamps, giving
                        // year-month-day hour:minute in the device's default time zone.
                        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                        // When the fragment started without an avatar URL, it adopts the profile's
                        // URL. loadAvatar then takes its loading branch instead of dispatching
                        // another fetch.
                        if (fragment.avatarUrl == null) {
                            fragment.avatarUrl = fragment.userInfo.avatarUrl;
                            fragment.loadAvatar();
                        }
                        fragment.nicknameView.setText(fragment.userInfo.name);
                        fragment.emailView.setText(fragment.userInfo.email);
                        fragment.groupView.setText(fragment.userInfo.official);
                        // The upload and reply counts are shown with a suffix character appended.
                        fragment.postCountView.setText(fragment.userInfo.uploadCount + "\u4E2A");
                        fragment.replyCountView.setText(fragment.userInfo.replyCount + "\u6761");
                        fragment.registerTimeView.setText(fmt.format(Long.valueOf(fragment.userInfo.joinTime)));
                        fragment.signatureView.setText(fragment.userInfo.signature);
                        fragment.lastLoginView.setText(fmt.format(Long.valueOf(fragment.userInfo.lastOnlineTime)));
                        fragment.scoreView.setText(String.valueOf(fragment.userInfo.score));
                        // An empty lastLoginDevice shows a fixed placeholder text instead.
                        fragment.bindInfoView.setText(fragment.userInfo.lastLoginDevice.isEmpty() ? "\u65E0" : fragment.userInfo.lastLoginDevice);
                        // A bindQq of 0 means nothing is bound, and a fixed message is shown
                        // instead of the number.
                        fragment.qqView.setText(fragment.userInfo.bindQq == 0L ? "\u8FD8\u672A\u7ED1\u5B9A" : String.valueOf(fragment.userInfo.bindQq));
                        fragment.uidView.setText(String.valueOf(fragment.userInfo.id));
                        String roleText;
                        // Permissions 1, 2 and 3 each map to their own role label; any other
                        // value, including 0 or a negative, gets the default label.
                        switch (fragment.userInfo.permission) {
                            case 1:
                                roleText = "\u5BA1\u6838";
                                break;
                            case 2:
                                roleText = "\u8FD0\u8425";
                                break;
                            case 3:
                                roleText = "\u7BA1\u7406\u5458";
                                break;
                            default:
                                roleText = "\u666E\u901A\u7528\u6237";
                                break;
                        }
                        fragment.roleView.setText(roleText);
                        // Status -1 reveals the reason container with statusReason; any other
                        // status leaves its visibility untouched.
                        if (fragment.userInfo.status == -1) {
                            fragment.reasonContainer.setVisibility(0);
                            fragment.reasonView.setText(fragment.userInfo.statusReason);
                        }
                        // The badge container is made visible whenever verifyEmail is anything
                        // other than 1.
                        if (fragment.userInfo.verifyEmail != 1) {
                            fragment.badgeContainer.setVisibility(0);
                        }
                        // Replaces the empty-text handlers set in onViewCreated, so a long press
                        // now carries the loaded values.
                        fragment.bindCopyOnLongClick(fragment.nicknameView, fragment.userInfo.name);
                        fragment.bindCopyOnLongClick(fragment.emailView, fragment.userInfo.email);
                        fragment.bindCopyOnLongClick(fragment.groupView, fragment.userInfo.official);
                        fragment.bindCopyOnLongClick(fragment.signatureView, fragment.userInfo.signature);
                        fragment.bindCopyOnLongClick(fragment.scoreView, String.valueOf(fragment.userInfo.score));
                        fragment.bindCopyOnLongClick(fragment.uidView, String.valueOf(fragment.userInfo.id));
                        // The transition is applied only on API 21 and above.
                        if (Build.VERSION.SDK_INT >= 21) {
                            View cardView = fragment.getView().findViewById(R.id.top_container);
                            TransitionOptions.apply(cardView);
                        }
                    }
                    // These listeners are attached after the profile fields are filled, so the
                    // avatar listener can read userInfo.
                    View reportableButton = fragment.getView().findViewById(2131296798);
                    reportableButton.setOnClickListener(new UserInfoClickListener(fragment, 2));
                    View certifyButton = fragment.getView().findViewById(2131296743);
                    certifyButton.setOnClickListener(new UserInfoClickListener(fragment, 3));
                    fragment.avatarView.setOnClickListener(new UserInfoClickListener(fragment, 4));
                    return;
                }
                return;
            }
        }
    }
}
