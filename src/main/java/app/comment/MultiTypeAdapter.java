/*
 * Runs a RecyclerView in which every row has the same shape, chosen by the viewType passed to the
 * constructor rather than per item. Values 0 to 4 bind DeviceInfo, ApkLink, Page, CommentInfo and
 * AppTag entries, and any other value binds App cards. onCreateViewHolder, onBindViewHolder and
 * the attach, detach and recycle hooks all switch on that one field, so the items list must hold
 * only the model class that case casts to. For list-style rows the first row shows a header view
 * and the last row a footer, and the footer is checked again on attach and hidden on detach. Taps
 * go to ActionClickListener or MultiActionClickListener along with an action code.
 */
package app.comment;

import app.util.AppApi;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import model.ApkLink;
import model.App;
import model.AppTag;
import model.CommentInfo;
import model.DeviceInfo;
import model.Page;
import helper.ErrorFormatter;
import app.ui.listener.ActionClickListener;
import app.ui.listener.MultiActionClickListener;
import app.util.AppUtils;
import app.util.PreferenceWriter;
import touch.DelayTouchListener;
import span.RoundedTagSpan;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, not copied, so changes the caller makes must be followed by notify calls.
     * Each element must match the class cast in the active case, or binding throws
     * ClassCastException.
     */
    public final ArrayList items;
    public final Context context;
    /**
     * Fixed for the adapter's lifetime; it replaces the viewType argument that RecyclerView passes
     * to onCreateViewHolder.
     */
    public final int viewType;

    public MultiTypeAdapter(int i, Context context, ArrayList list) {
        this.viewType = i;
        this.context = context;
        this.items = list;
    }

    /**
     * Builds an App card's tag line from separate rounded chips: name, version label, size or
     * date, and an extra "不兼容" chip when the running SDK is below the app's minSdk. The first chip
     * runs from 0 to name length + 2 (exclusive). Example: a 3-character name gives indices 0 to
     * 4, which covers the leading space, the name and one padding space, and the version chip then
     * starts at index 7.
     */
    public static void applySpans(App app, CompactCommentHolder holder) {
        int tagColor = AppUtils.dimColor(holder.viewMode);
        String versionStr = ErrorFormatter.join(new StringBuilder(" ").append(app.name).append("    "), app.versionLabel, "  ");
        SpannableStringBuilder ssb = new SpannableStringBuilder(versionStr);
        ssb.setSpan(new RoundedTagSpan(holder.viewMode, tagColor, 0), 0, app.name.length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new RoundedTagSpan(holder.viewMode, tagColor, 0), app.name.length() + 4, ssb.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        int pos = ssb.length();
        // The size text is appended with two spaces on each side. The span runs from pos + 1 to
        // length - 1, so one space on each side stays outside the chip and keeps it apart from its
        // neighbours.
        ssb.append("  " + AppApi.formatSizeOrDate(app.size) + "  ");
        ssb.setSpan(new RoundedTagSpan(holder.viewMode, tagColor, 0), pos + 1, ssb.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The compatibility chip is appended only when the device SDK is lower than the app
        // requires, and it is padded the same way as the size chip.
        if (Build.VERSION.SDK_INT < app.minSdk) {
            int pos2 = ssb.length();
            ssb.append("  不兼容  ");
            ssb.setSpan(new RoundedTagSpan(holder.viewMode, tagColor, 0), pos2 + 1, ssb.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        holder.countView.setText(ssb);
    }

    @Override
    public final int getItemCount() {
        // Every branch returns the list size, so the row count is the list length whatever the
        // viewType.
        switch(this.viewType) {
            case 0: return this.items.size();
            case 1: return this.items.size();
            case 2: return this.items.size();
            case 3: return this.items.size();
            case 4: return this.items.size();
            default: return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Cases 0 to 3 each build a new formatter per bind, with pattern MM-dd HH:mm in the China
        // locale.
        SimpleDateFormat sdf = null;
        switch(this.viewType) {
            case 0: {
                DetailViewHolder holder = (DetailViewHolder) viewHolder;
                ArrayList list = this.items;
                DeviceInfo entry = (DeviceInfo) list.get(position);
                int lastIndex = list.size();
                View divider = holder.bottomDivider;
                // The bottom divider shows only on the last row. Example: with 4 items, only
                // position 3 has position + 1 == 4.
                if (position + 1 == lastIndex) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }
                // Saved so onViewAttachedToWindow can check again whether this holder is on the
                // last row when it reappears.
                holder.selection = position;
                View topDivider = holder.topDivider;
                // Holders are reused, so both branches set visibility; otherwise a reused
                // first-row holder would keep its header.
                if (position == 0) {
                    topDivider.setVisibility(View.VISIBLE);
                } else {
                    topDivider.setVisibility(View.GONE);
                }
                sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
                String dateStr = sdf.format(Long.valueOf(entry.createTime));
                holder.size.setText(dateStr);
                holder.title.setText(entry.device);
                holder.subtitle.setText(entry.detail);
                String[] stateValues = entry.extras;
                // extras[0] is parsed as an int. When it is non-zero, extras[1] is also read, as a
                // millisecond expiry. A non-numeric value throws NumberFormatException during
                // bind.
                int khidx = Integer.parseInt(stateValues[0]);
                View card = holder.card;
                TextView stateText = holder.date;
                // Three states: 0 is shown as invalid. An expiry that is now or later makes the
                // card clickable with action 6. A past expiry is shown as expired.
                if (khidx == 0) {
                    stateText.setText("[已失效]");
                    // The listener is cleared explicitly because a recycled card would otherwise
                    // keep the click action from its previous item.
                    card.setOnClickListener(null);
                } else {
                    Long expiry = Long.valueOf(stateValues[1]);
                    if (expiry.longValue() >= System.currentTimeMillis()) {
                        stateText.setText("点击踢出登录");
                        card.setOnClickListener(new MultiActionClickListener(this, entry, holder, 6));
                    } else {
                        stateText.setText("[已过期]");
                        card.setOnClickListener(null);
                    }
                }
                card.setOnTouchListener(new DelayTouchListener(1));
                break;
            }
            case 1: {
                NoticeViewHolder cHolder = (NoticeViewHolder) viewHolder;
                ArrayList list = this.items;
                ApkLink entry = (ApkLink) list.get(position);
                int lastIndex = list.size();
                View footer = cHolder.footerView;
                if (position + 1 == lastIndex) {
                    footer.setVisibility(View.VISIBLE);
                } else {
                    footer.setVisibility(View.GONE);
                }
                cHolder.position = position;
                View topDivider = cHolder.headerView;
                if (position == 0) {
                    topDivider.setVisibility(View.VISIBLE);
                } else {
                    topDivider.setVisibility(View.GONE);
                }
                sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
                String dateStr = sdf.format(entry.time);
                cHolder.timeText.setText(dateStr);
                TextView subtitle = cHolder.subtitleText;
                // Empty content hides the subtitle line, so the row shrinks to title, author and
                // time; the text is set in both cases.
                if (entry.content.isEmpty()) {
                    subtitle.setVisibility(View.GONE);
                } else {
                    subtitle.setVisibility(View.VISIBLE);
                }
                subtitle.setText(entry.content);
                TextView title = cHolder.titleText;
                // A readState of 1 shows the plain title, and any other value gets the prefix.
                if (entry.readState == 1) {
                    title.setText(entry.title);
                } else {
                    // Unread entries get a coloured "[未读]" prefix
                    SpannableString unread = new SpannableString("[未读]" + entry.title);
                    // The colour span covers indices 0 to 3, exactly the four characters of the
                    // "[未读]" prefix.
                    unread.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(2131099696)), 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    title.setText(unread);
                }
                cHolder.authorText.setText(entry.author);
                View card = cHolder.cardView;
                // Action code 9 tells the shared listener that the entry is an ApkLink.
                card.setOnClickListener(new ActionClickListener(this, entry, 9));
                card.setOnTouchListener(new DelayTouchListener(1));
                break;
            }
            case 2: {
                ThreadViewHolder tHolder = (ThreadViewHolder) viewHolder;
                ArrayList list = this.items;
                Page entry = (Page) list.get(position);
                int lastIndex = list.size();
                View footer = tHolder.footerView;
                if (position + 1 == lastIndex) {
                    footer.setVisibility(View.VISIBLE);
                } else {
                    footer.setVisibility(View.GONE);
                }
                tHolder.position = position;
                View topDivider = tHolder.headerView;
                if (position == 0) {
                    topDivider.setVisibility(View.VISIBLE);
                } else {
                    topDivider.setVisibility(View.GONE);
                }
                sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
                String dateStr = sdf.format(entry.time);
                tHolder.timeText.setText(dateStr);
                // Page rows reuse the same layout as notices: the subtitle is hidden, the page
                // title goes into authorText and titleText is blanked.
                tHolder.subtitleText.setVisibility(View.GONE);
                tHolder.authorText.setText(entry.title);
                tHolder.titleText.setText("");
                tHolder.cardView.setOnClickListener(new ActionClickListener(this, entry, 10));
                View card = tHolder.cardView;
                card.setOnTouchListener(new DelayTouchListener(1));
                break;
            }
            case 3: {
                CommentItemHolder cHolder2 = (CommentItemHolder) viewHolder;
                ArrayList list = this.items;
                CommentInfo entry = (CommentInfo) list.get(position);
                int lastIndex = list.size();
                View footer = cHolder2.replyArea;
                if (position + 1 == lastIndex) {
                    footer.setVisibility(View.VISIBLE);
                } else {
                    footer.setVisibility(View.GONE);
                }
                cHolder2.lastPosition = position;
                View header = cHolder2.likeArea;
                if (position == 0) {
                    header.setVisibility(View.VISIBLE);
                } else {
                    header.setVisibility(View.GONE);
                }
                sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
                int status = entry.status;
                View responseView = cHolder2.replyCard;
                TextView stateText = cHolder2.deviceView;
                TextView contentText = cHolder2.bodyView;
                TextView actionText = cHolder2.titleView;
                // A status of 1 means replied: the card shows the reply time and opens the reply
                // with action 12. Any other status shows waiting text with the submit time and
                // removes the click action.
                if (status != 1) {
                    actionText.setText("等待处理");
                    contentText.setText("请耐心等待");
                    String submitTime = sdf.format(Long.valueOf(entry.submitTime));
                    stateText.setText("提交于" + submitTime);
                    responseView.setOnClickListener(null);
                } else {
                    actionText.setText("已回复");
                    contentText.setText("点击查看");
                    String replyTime = sdf.format(Long.valueOf(entry.replyTime));
                    stateText.setText("回复于" + replyTime);
                    responseView.setOnClickListener(new ActionClickListener(this, entry, 12));
                }
                // The reporter and the report content go on two lines of a single text view.
                String reportInfo = entry.reporter + "\n举报内容：" + entry.reportContent;
                cHolder2.timeView.setText(reportInfo);
                responseView.setOnTouchListener(new DelayTouchListener(1));
                break;
            }
            case 4: {
                ImageItemHolder iHolder = (ImageItemHolder) viewHolder;
                AppTag entry = (AppTag) this.items.get(position);
                String label = entry.name;
                iHolder.captionView.setText(label);
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.context).as(Drawable.class).load(entry.icon)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into(iHolder.thumbnail);
                iHolder.cardView.setOnClickListener(new ActionClickListener(this, entry, 13));
                View card = iHolder.cardView;
                card.setOnTouchListener(new DelayTouchListener(1));
                break;
            }
            default: {
                CompactCommentHolder cHolder3 = (CompactCommentHolder) viewHolder;
                App appModel = (App) this.items.get(position);
                // The card's name view shows the app's description field; the app name appears
                // only in the chip line built by applySpans.
                String appName = appModel.description;

                cHolder3.nameView.setText(appName);
                Context ctx = this.context;
                com.bumptech.glide.RequestBuilder reqApp = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(ctx).asBitmap().load(appModel.iconUrl)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                // The corner radius comes from an integer resource and is converted from dp to
                // pixels before the rounding transform is built.
                com.bumptech.glide.request.BaseRequestOptions opts = new com.bumptech.glide.request.RequestOptions().transform(new RoundedCorners(AppUtils.dpToPx(ctx,
                    ctx.getResources().getInteger(2131361803))));
                reqApp.apply(opts).into(cHolder3.photoView);
                applySpans(appModel, cHolder3);
                // A second bitmap load runs only when the holder's viewMode equals
                // AppUtils.grayColor and neither low-performance preference is on. Its result goes
                // to BitmapTarget, which receives the adapter, the holder and the app.
                if (cHolder3.viewMode == AppUtils.grayColor) {
                    SharedPreferences pf = PreferenceWriter.prefs;
                    if (!pf.getBoolean("pref_low_performance_mode", false) && !pf.getBoolean("pref_low_mode", false)) {
                        com.bumptech.glide.RequestBuilder reqBlend = ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(ctx).asBitmap()
                            .load(appModel.iconUrl).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                            .apply(new com.bumptech.glide.request.RequestOptions().transform(
                                new RoundedCorners(ctx.getResources().getInteger(2131361803))));
                        reqBlend.into(new BitmapTarget(this, cHolder3, appModel));
                    }
                }
                // Here the list position is passed as the listener's code, unlike the fixed codes
                // 9, 10, 12 and 13 used by the other cases.
                cHolder3.cardView.setOnClickListener(new ActionClickListener(this, appModel, position));
                View card = cHolder3.cardView;
                card.setOnTouchListener(new DelayTouchListener(1));
                break;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cases 0 to 3 inflate the same layout into different holder classes, while 4 and the
        // default each inflate their own. Every inflate passes attachToRoot false, since
        // RecyclerView attaches rows itself.
        switch(this.viewType) {
            case 0: {
                View view = LayoutInflater.from(this.context).inflate(2131492990, parent, false);
                return new DetailViewHolder(view);
            }
            case 1: {
                View view = LayoutInflater.from(this.context).inflate(2131492990, parent, false);
                return new NoticeViewHolder(view);
            }
            case 2: {
                View view = LayoutInflater.from(this.context).inflate(2131492990, parent, false);
                return new ThreadViewHolder(view);
            }
            case 3: {
                View view = LayoutInflater.from(this.context).inflate(2131492990, parent, false);
                return new CommentItemHolder(view);
            }
            case 4: {
                View view = LayoutInflater.from(this.context).inflate(2131492996, parent, false);
                return new ImageItemHolder(view);
            }
            default: {
                View view = LayoutInflater.from(this.context).inflate(2131492988, parent, false);
                return new CompactCommentHolder(view);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        switch(this.viewType) {
            case 0:
                DetailViewHolder cHolder = (DetailViewHolder) viewHolder;
                if (cHolder.selection >= this.items.size() - 1) {
                    cHolder.bottomDivider.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                NoticeViewHolder cHolder2 = (NoticeViewHolder) viewHolder;
                if (cHolder2.position >= this.items.size() - 1) {
                    cHolder2.footerView.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                ThreadViewHolder cHolder3 = (ThreadViewHolder) viewHolder;
                if (cHolder3.position >= this.items.size() - 1) {
                    cHolder3.footerView.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                CommentItemHolder cHolder4 = (CommentItemHolder) viewHolder;
                if (cHolder4.lastPosition >= this.items.size() - 1) {
                    cHolder4.replyArea.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        // Hides the footer on every detach, so a holder that reattaches at a position other than
        // the last does not carry a stale footer.
        switch(this.viewType) {
            case 0:
                DetailViewHolder cHolder = (DetailViewHolder) viewHolder;
                cHolder.bottomDivider.setVisibility(View.GONE);
                break;
            case 1:
                NoticeViewHolder cHolder2 = (NoticeViewHolder) viewHolder;
                cHolder2.footerView.setVisibility(View.GONE);
                break;
            case 2:
                ThreadViewHolder cHolder3 = (ThreadViewHolder) viewHolder;
                cHolder3.footerView.setVisibility(View.GONE);
                break;
            case 3:
                CommentItemHolder cHolder4 = (CommentItemHolder) viewHolder;
                cHolder4.replyArea.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        // For tag and App card holders, drops the click listener and the image, so a pooled holder
        // no longer points at its old item or bitmap.
        switch(this.viewType) {
            case 4:
                ImageItemHolder cHolder = (ImageItemHolder) viewHolder;
                cHolder.cardView.setOnClickListener(null);
                cHolder.thumbnail.setImageDrawable(null);
                break;
            case 5:
                CompactCommentHolder cHolder2 = (CompactCommentHolder) viewHolder;
                cHolder2.photoView.setImageDrawable(null);
                cHolder2.cardView.setOnClickListener(null);
                break;
        }
    }
}
