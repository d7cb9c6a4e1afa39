package moye.sine.market;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import moye.sine.market.newui.activity.ConfirmActivity;

/** Each layout the screens set holds every view id the code looks up in it, of the class its casts need. */
public class LayoutsTest extends AppTestBase {

    static final String H = " cl_back_zjy cl_register_account header_avatar:ImageView header_title:TextView";
    static final String SRL = ":SwipeRefreshLayout", RV = ":RecyclerView", TV = ":TextView", ET = ":EditText", IV = ":ImageView",
            MCV = ":MaterialCardView", SW = ":SwitchMaterial", RB = ":MaterialRadioButton", LL = ":LinearLayout";

    /** layout name, then its ids (name or number), each with an optional :Class its cast needs. */
    static final String[][] LAYOUTS = {
            {"activity_about", "2131296387 2131296578 add" + TV + " 2131296998 2131297029 2131296786 2131296332 2131297000" + TV
                    + " 2131296999" + TV + " 2131296382" + IV + " 2131296372" + TV},
            {"activity_leaderboard", "2131297033:ViewPager 2131296790" + LL + H},
            {"activity_confirm", "2131296963" + TV + " 2131296913" + TV + " 2131296454" + TV + " 2131296498 2131296331 dialog_exit_map_tip"},
            {"activity_copy", "2131296454" + ET + " 2131296396" + ET + " 2131296537" + ET
                    + " 2131296460 2131296459 2131296397 2131296398 2131296538 2131296539 2131296445"},
            {"activity_device", "2131296387 2131296684" + TV + " 2131296652" + TV + " 2131296411" + TV + " 2131296788" + TV + " 2131296487" + TV
                    + " 2131296871" + TV + " 2131296340" + TV + " 2131296836" + TV + " 2131296500" + TV + " 2131296589" + TV
                    + " 2131296270" + TV + " 2131296602" + TV + " 2131296422:ConstraintLayout"},
            {"activity_dialog", "2131296963" + TV + " 2131296913" + TV + " 2131296454" + TV + " 2131296445"},
            {"activity_download", "2131296957" + TV + " 2131296543 2131296357" + IV + " 2131296793" + TV + " 2131296512" + TV
                    + " 2131296747 2131296619 2131296476 header_title" + TV},
            {"activity_image", "2131297033:ViewPager 2131296387 2131296961" + TV},
            {"fragment_image_page", "2131296780:PhotoView"},
            {"activity_local_files", "2131296804" + RV + H},
            {"activity_app_list", "2131296532" + TV + " 2131296804" + RV + " 2131296918" + SRL + " 2131296790" + H},
            {"fragment_app_info", "2131296984 2131296985 2131296387 2131296832:AppNestedScrollView 2131296833:AppNestedScrollView 2131296357"
                    + IV + " 2131296583" + IV + " 2131296359" + TV + " 2131296353" + TV + " 2131296367" + TV + " 2131296509" + TV
                    + " 2131296360" + TV + " 2131296355" + TV + " 2131296369" + TV + " 2131297009" + TV + " 2131297001" + TV
                    + " 2131296935" + TV + " 2131296354 2131296998 2131296356 2131296370 2131296371 2131296873 2131296810 2131296376"
                    + " 2131296351" + TV + " 2131297011 2131296368" + TV + " 2131296958 2131296962" + TV + " 2131296959" + TV
                    + " 2131297007 2131296366 2131297006" + TV + " 2131296365" + TV + " 2131296549" + TV + " 2131296929" + TV
                    + " 2131296560" + TV + " 2131296559" + IV + " 2131296558" + TV + " 2131296555 2131296505 2131296506 2131296988"
                    + " 2131296747 2131296362" + LL + " 2131296361 2131296363" + TV + " 2131296364"},
            {"item_screenshot", "2131296609" + IV + " 2131296420"},
            {"fragment_app_recommend", "2131296804" + RV + " 2131296790" + LL + " 2131296532" + TV + " 2131296918" + SRL + " 2131296805 2131296844"},
            {"fragment_comments", "2131296970" + IV + " 2131296383 2131296804" + RV + " 2131296918" + SRL + " 2131296790" + LL
                    + " 2131296532" + TV + " 2131296805"},
            {"fragment_user_upload", "name_header_title" + TV + " app_list" + RV + " app_list_swipe_refresh" + SRL + " app_list_loading" + LL
                    + " app_list_load_fail" + TV + " button_refresh button_search"},
            {"fragment_user_center", "name_header_back_button favourite_button 2131296631" + TV + " 2131296556" + TV},
            {"fragment_user_info", "avatar_view" + IV + " nickname_view" + TV + " email_view" + TV + " group_view" + TV + " postcount_view" + TV
                    + " replycount_view" + TV + " register_time_view" + TV + " signature_view" + TV + " last_login_view" + TV
                    + " score_view" + TV + " bind_info_view" + TV + " qq_view" + TV + " uid_view" + TV + " role_view" + TV
                    + " user_deleted_reason" + TV + " user_deleted_reason_container user_badge_container name_header_back_button"
                    + " report_user_btn top_container 2131296798 2131296743 nest_scroll_view:AppNestedScrollView"
                    + " nest_scroll_view_body:AppNestedScrollView top_decor_background" + IV},
            {"item_app", "app_icon_layout" + IV + " app_title" + TV + " app_text" + TV + " app_card" + MCV},
            {"item_list_row", "item_title" + TV + " item_text" + TV + " size_title" + TV + " date_title" + TV + " top_divider bottom_divider"
                    + " app_card" + MCV + " 2131296963" + TV + " 2131296454" + TV + " 2131296956" + TV + " 2131296547" + TV
                    + " 2131296891 2131296892 2131296420 comment_title" + TV + " comment_time" + TV + " comment_device" + TV
                    + " comment_body" + TV + " like_area reply_area card_bg" + MCV},
            {"item_search_input", "lib_icon" + IV + " lib_label" + TV},
            {"item_route", "item_text" + TV + " top_divider bottom_divider app_card" + MCV},
            {"item_tag", "thumbnail_view" + IV + " caption_view" + TV + " card_bg" + MCV},
            {"post_item", "2131297013" + IV + " 2131297015" + TV + " 2131297014" + TV + " 2131296454" + TV + " 2131296548" + TV
                    + " 2131296553" + MCV + " 2131296554" + TV + " 2131296420" + MCV},
            {"post_input_item", "2131296807" + ET + " 2131296869" + IV},
            {"icon_text_item", "icon_view" + IV + " label_view" + TV},
            {"item_market_expanded_new", "app_icon" + IV + " app_name" + TV + " app_body" + TV + " card_bg" + MCV},
            {"item_ignored", "ignored_app_label ignored_app_name" + TV + " ignored_app_remove" + TV + " ignore_touch"},
            {"activity_carousel", "view_pager:ViewPager carousel_bullet" + IV + " home_progress materialprogresslayout"},
            {"activity_tutorial", "view_pager:ViewPager page_info" + TV + " tutorial_next_text" + TV + " tutorial_next"},
            {"activity_new_version", "version_name" + TV + " time" + TV + " log" + TV + " cancel download"},
            {"activity_page", "loading 2131296963" + TV + " 2131296454" + TV + " 2131296956" + TV + " 2131296358" + RV
                    + " 2131296611" + LL + H},
            {"activity_page_list", "page_list" + RV + " swipe_refresh" + SRL + " loading info" + H},
            {"activity_report", "category type_list" + LL + " submit 2131296802" + ET},
            {"activity_share", "share_text" + TV + " clipboard share share_cancel"},
            {"activity_alibaba_pan", "pan_share_download 2131296454" + TV + " 2131296461 2131296873 2131296747"},
            {"activity_comment_list", "comment_list" + RV + " refresh" + SRL + " loading info" + TV + H},
            {"activity_searchresults", "resultlist" + RV + " refreshlayout" + SRL + " loading info" + TV + H},
            {"activity_result_list", "list_app" + RV + " list_refresh" + SRL + " loading info" + TV + H},
            {"fragment_home", "tutorial tutorial_click messageLayout search_Layout 2131296990" + TV + " home_recyclerView" + RV
                    + " home_refreshLayout" + SRL},
            {"fragment_app_update", "list_app" + RV + " list_refresh" + SRL + " update_list_ignore" + LL
                    + " label_ignore home_progress" + H},
            {"fragment_app_list", "RecyclerView" + RV + " type_container" + LL + " emptyText" + TV},
            {"fragment_settings", "pref_auto_delete_apk" + SW + " pref_back_press_ban" + SW + " pref_swipe_to_dismiss" + SW
                    + " num_of_threads" + ET + " pref_download_dir pref_start_scan pref_clean_apk pref_clean_update pref_download_speed" + H},
            {"fragment_settings_2", "pref_low_mode" + SW + " pref_low_performance_mode" + SW + " pref_overscroll" + SW + " pref_overscroll_fix_a" + SW
                    + " pref_scroll_anim" + SW + " pref_appbar_transition" + SW + " pref_reply_transition" + SW + " pref_user_transition" + SW
                    + " pref_image_transition" + SW + " pref_enable_press_anim" + SW + " pref_activity_anim" + SW + " radio_fade" + RB
                    + " radio_rotate" + RB + " radio_zoom" + RB + " radio_flip" + RB + " radio_parallax_v" + RB + " radio_parallax_h" + RB
                    + " radio_shared_axis" + RB + " radio_none_banner" + RB + " radio_fade_banner" + RB + " radio_view_pager" + RB + H},
            {"activity_login", "user_back user_forget_password user_register user_qr user_t toolbar_title" + TV + " user_login" + MCV
                    + " edittext_account" + ET + " edittext_password" + ET},
            {"activity_register", "user_back user_login user_qr user_t toolbar_title" + TV + " user_register" + MCV + " edittext_account" + ET
                    + " edittext_password" + ET + " edittext_password_again" + ET},
            {"activity_reset", "user_back user_forget_getcode" + TV + " user_forget_email user_ok toolbar_title" + TV + " edittext_account" + ET
                    + " edittext_password" + ET + " edittext_code" + ET + " 2131296961" + TV + " 2131296773 2131296916"},
            {"activity_edit", "user_avatar" + IV + " user_avatar_card user_avatar_text" + TV + " user_nickname" + ET + " user_password" + ET + " user_ok" + H},
            {"activity_safe", "user_id" + ET + " change_password change_qq change_email change_phone user_id_layout 2131296744" + ET
                    + " 2131296731" + ET + H},
            {"activity_safeverify", "texttip" + TV + " sendmailbtn okbtn appbar outercard" + TV + " 2131296447" + ET + " 2131296961" + TV + H},
            {"activity_privacy", "2131296794" + SW + H},
            {"dialog_apk_file", "dialog install delete title" + TV},
            {"dialog_app_detail", "dialog recyclerView:AppRecyclerView"},
            {"dialog_comment", "dialog title" + TV + " report delete copy"},
            {"dialog_confirm", "dialog title" + TV + " message" + TV + " positive_text" + TV + " negative positive"},
            {"dialog_image_preview", "dialog image:ImageFilterView confirm"},
            {"dialog_link", "dialog browser copy"},
            {"dialog_message", "dialog title" + TV + " message" + TV + " confirm"},
    };

    static boolean is(Class<?> type, String simpleName) {
        for (; type != null; type = type.getSuperclass()) if (type.getSimpleName().equals(simpleName)) return true;
        return false;
    }

    @Test
    public void everyLayoutHoldsTheViewsTheCodeLooksUp() {
        Activity host = Robolectric.buildActivity(ConfirmActivity.class, new Intent().putExtra("content", "")).setup().get();
        StringBuilder missing = new StringBuilder();
        for (String[] entry : LAYOUTS) {
            int layout = host.getResources().getIdentifier(entry[0], "layout", host.getPackageName());
            View root = LayoutInflater.from(host).inflate(layout, new FrameLayout(host), false);
            for (String item : entry[1].trim().split(" +")) {
                String[] part = item.split(":");
                int id = Character.isDigit(part[0].charAt(0)) ? Integer.parseInt(part[0])
                        : host.getResources().getIdentifier(part[0], "id", host.getPackageName());
                View view = id == 0 ? null : root.findViewById(id);
                if (view == null || part.length > 1 && !is(view.getClass(), part[1])) {
                    missing.append(entry[0]).append(": ").append(item).append(view == null ? "" : " is " + view.getClass().getSimpleName()).append('\n');
                }
            }
        }
        assertTrue(missing.toString(), missing.length() == 0);
    }
}
