/*
 * Shows App items as cards in a RecyclerView, with one extra position past the end of the list. A
 * bind sets the title, builds the tag subtitle, and either loads the icon through Glide into a
 * BitmapTarget or uses the App's stored bitmap. Both icon paths end in bindIcon, which takes a
 * colour from the shared cache or starts a Palette pass. That pass's ResultCallback stores the
 * colour and calls bindDetails again, so a subtitle can be drawn twice: first with the holder's
 * current colour, then with the extracted one.
 */
package app.comment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppApi;
import java.util.ArrayList;
import java.util.List;

import moye.sine.market.newui.activity.LocalFilesActivity;
import moye.sine.market.newui.activity.app.AppSearchActivity;

import app.market.task.ImageLoader;

import app.util.AppUtils;
import app.util.PreferenceWriter;

import model.App;

import helper.ErrorFormatter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ui.listener.ActionClickListener;
import app.ui.listener.MultiActionClickListener;

import touch.DelayTouchListener;

import span.RoundedTagSpan;

public final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  // 图标颜色缓存
  public static final BitmapCache cacheHolder = new BitmapCache(0);
  public final AppSearchActivity activity;
  /**
   * ResultCallback writes the extracted icon colours through this loader's putSize.
   */
  public final ImageLoader preferences;
  public final Context context;
  /**
   * Raw list whose elements are cast to App when bound.
   */
  public final List items;
  /**
   * local picks the card click handler, searchMode enables the add-app row at position 0, and
   * showHeader adds the update-time tag and changes which detail tags are built.
   */
  public final boolean local, searchMode, showHeader;

  /**
   * Java selects this overload only when the list argument's static type is List rather than
   * ArrayList; it has no search row and no header tags.
   */
  public AppListAdapter(Context context, List data) {
    local = false;
    this.context = context;
    items = data;
    searchMode = false;
    activity = null;
    showHeader = false;
    preferences = new ImageLoader(context);
  }

  /**
   * A statically typed LocalFilesActivity makes this the most specific ArrayList overload; it
   * marks rows as local, so cards get the single-action click handler.
   */
  public AppListAdapter(LocalFilesActivity context, ArrayList data) {
    this.context = context;
    items = data;
    searchMode = false;
    activity = null;
    showHeader = false;
    local = true;
    preferences = new ImageLoader(context);
  }

  /**
   * The first activity supplies the Context and the second is kept in the activity field; search
   * mode puts the add-app row at position 0.
   */
  public AppListAdapter(AppSearchActivity activity, ArrayList data, AppSearchActivity target) {
    local = false;
    context = activity;
    items = data;
    searchMode = true;
    this.activity = target;
    showHeader = false;
    preferences = new ImageLoader(activity);
  }

  /**
   * A plain Context with an ArrayList lands here instead of the List overload, which turns on the
   * header tags.
   */
  public AppListAdapter(Context context, ArrayList data) {
    local = false;
    this.context = context;
    items = data;
    searchMode = false;
    activity = null;
    showHeader = true;
    preferences = new ImageLoader(context);
  }

  @Override
  public final int getItemCount() {
    // The extra position is the add-app row at position 0 in search mode; otherwise it is an app
    // row at or past the list size, which gets hidden.
    return items.size() + 1;
  }

  /**
   * onCreateViewHolder maps type 0 to the add-app layout and every other type to the app card.
   */
  @Override public final int getItemViewType(int position) {
    int type;
    if (searchMode && position == 0) {
      type = 0;
    } else {
      type = 1;
    }
    return type;
  }

  @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof AddAppViewHolder) {
      AddAppViewHolder addAppViewHolder = (AddAppViewHolder) holder;
      DelayTouchListener delayTouchListener = new DelayTouchListener(1);
      View view = addAppViewHolder.icon;
      view.setOnTouchListener(delayTouchListener);
      view.setOnClickListener(new ActionClickListener(this, addAppViewHolder, 6));
      return;
    }
    if (holder instanceof AppViewHolder) {
      AppViewHolder appHolder = (AppViewHolder) holder;
      // Positions with no App collapse the card with GONE. The next line restores visibility
      // because a collapsed holder can be recycled into a real row.
      if (position >= items.size()) {
        View mainView = appHolder.itemView;
        mainView.setVisibility(View.GONE);
        return;
      }
      appHolder.itemView.setVisibility(View.VISIBLE);
      App app = (App) items.get(position);
      String text = app.name;
      appHolder.title.setText(text);
      Bitmap iconBitmap = app.icon;
      // The icon URL is fetched at 256x256 into a mode-0 BitmapTarget, with Glide caching both the
      // source and the transformed result on disk. That target stores a copy on the App and calls
      // bindIcon, so later binds of the same App take the else branch.
      if (iconBitmap == null) {
        com.bumptech.glide.RequestBuilder launchHolder = (com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context)
            .asBitmap().load(app.iconUrl).diskCacheStrategy(DiskCacheStrategy.ALL)).override(256, 256);
        BitmapTarget target = new BitmapTarget(this, app, appHolder, 0);
        launchHolder.into(target);
      } else {
        bindIcon(appHolder, app);
      }
      // Runs at once with the holder's current colour, which may be gray or left over from a
      // previous item.
      bindDetails(appHolder, app);
      View card = appHolder.card;
      if (!local) {
        card.setOnClickListener(new MultiActionClickListener(this, app, appHolder, 5));
        return;
      }
      card.setOnClickListener(new ActionClickListener(this, app, 7));
    }
  }

  /**
   * Type 0 inflates the add-app layout into an AddAppViewHolder; any other type inflates the app
   * card layout into an AppViewHolder.
   */
  @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;
    Context context = this.context;
    if (viewType == 0) {
      View addAppLayout = LayoutInflater.from(context).inflate(2131492994, parent, false);
      holder = new AddAppViewHolder(addAppLayout);
    } else {
      View compactLayout = LayoutInflater.from(context).inflate(2131492988, parent, false);
      holder = new AppViewHolder(compactLayout);
    }
    return holder;
  }

  /**
   * Clears any Glide request tied to the icon view and drops the card's click listener, so the
   * recycled holder keeps no handler for its previous App.
   */
  @Override public final void onViewRecycled(RecyclerView.ViewHolder holder) {
    if (holder instanceof AppViewHolder) {
      AppViewHolder appHolder = (AppViewHolder) holder;
      com.bumptech.glide.RequestManager glide = com.bumptech.glide.Glide.with(context);
      ImageView iconView = appHolder.icon;
      glide.clear(iconView);
      View mainView = appHolder.card;
      mainView.setOnClickListener(null);
    }
  }

  /**
   * Each segment of the subtitle is padded with spaces and covered by a RoundedTagSpan drawn in
   * the holder's colour and a dimmed copy of it. Every span uses flag 18
   * (Spanned.SPAN_INCLUSIVE_INCLUSIVE).
   */
  public final void bindDetails(AppViewHolder holder, App app) {
    int pickedColor = AppUtils.dimColor(holder.state);
    int color = holder.state;
    int versionCount = app.versionCount;
    boolean showHeader = this.showHeader;
    SpannableStringBuilder spannableStringBuilder;
    // Example with labels "1.0", "10MB" and "abc": the offsets expect " 1.0    10MB    abc  " and
    // give spans 0..5, 7..13 and 15..20, each taking one space on either side of its label.
    if (versionCount == 1 || showHeader) {
      String join = ErrorFormatter.join(new StringBuilder(" ").append(app.versionLabel).append("    ")
          .append(app.detailLabel).append("    "), app.extraLabel, "  ");
      spannableStringBuilder = new SpannableStringBuilder(join);
      String detailsTag4 = app.versionLabel;
      String detailsTag5 = app.detailLabel;
      String e = app.extraLabel;
      int length1 = detailsTag4.length();
      int pos1 = length1 + 4;
      int pos2 = detailsTag5.length() + pos1;
      int pos3 = pos2 + 4;
      int pos4 = e.length() + pos3 + 2;
      RoundedTagSpan tagSpan1 = new RoundedTagSpan(color, pickedColor, 0);
      spannableStringBuilder.setSpan(tagSpan1, 0, length1 + 2, 18);
      RoundedTagSpan tagSpan2 = new RoundedTagSpan(color, pickedColor, 0);
      spannableStringBuilder.setSpan(tagSpan2, pos1, pos2 + 2, 18);
      RoundedTagSpan tagSpan3 = new RoundedTagSpan(color, pickedColor, 0);
      spannableStringBuilder.setSpan(tagSpan3, pos3, pos4, 18);
    } else if (showHeader) {
      String join = ErrorFormatter.join(new StringBuilder(" ").append(app.detailLabel).append("    "),
          app.extraLabel, "  ");
      spannableStringBuilder = new SpannableStringBuilder(join);
      String detailsTag5 = app.detailLabel;
      String e = app.extraLabel;
      int length1 = detailsTag5.length();
      int pos1 = length1 + 4;
      int pos2 = e.length() + pos1 + 2;
      RoundedTagSpan tagSpan1 = new RoundedTagSpan(color, pickedColor, 0);
      spannableStringBuilder.setSpan(tagSpan1, 0, length1 + 2, 18);
      RoundedTagSpan tagSpan2 = new RoundedTagSpan(color, pickedColor, 0);
      spannableStringBuilder.setSpan(tagSpan2, pos1, pos2, 18);
    } else {
      // Reached with more than one version and no header. With a version label of length 3 and a
      // count text of length 4, the spans cover 0..5 and 7..13.
      spannableStringBuilder = new SpannableStringBuilder(" " + app.versionLabel + "    \u5171" + app.versionCount
          + "\u4e2a\u7248\u672c  ");
      String tag3 = app.versionLabel;
      String e = "\u5171" + app.versionCount + "\u4e2a\u7248\u672c";
      int length1 = tag3.length();
      int textStart = length1 + 4;
      int tagEndIndex = e.length() + textStart + 2;
      RoundedTagSpan tagSpan1 = new RoundedTagSpan(color, pickedColor, 0);
      spannableStringBuilder.setSpan(tagSpan1, 0, length1 + 2, 18);
      RoundedTagSpan tagSpan2 = new RoundedTagSpan(color, pickedColor, 0);
      spannableStringBuilder.setSpan(tagSpan2, textStart, tagEndIndex, 18);
    }
    // Header mode appends the formatted update time as one more tag. It adds a further fixed tag
    // when Build.VERSION.SDK_INT is below app.minSdk; each span starts one character after the
    // appended text begins and ends one character before it ends.
    if (showHeader) {
      int length1 = spannableStringBuilder.length();
      spannableStringBuilder.append("  " + AppApi.formatSizeOrDate(app.updateTime) + "  ");
      RoundedTagSpan tagSpan = new RoundedTagSpan(color, pickedColor, 0);
      spannableStringBuilder.setSpan(tagSpan, length1 + 1, spannableStringBuilder.length() - 1, 18);
      if (Build.VERSION.SDK_INT < app.minSdk) {
        int length2 = spannableStringBuilder.length();
        spannableStringBuilder.append("  \u4e0d\u517c\u5bb9  ");
        RoundedTagSpan tagSpan1 = new RoundedTagSpan(color, pickedColor, 0);
        spannableStringBuilder.setSpan(tagSpan1, length2 + 1, spannableStringBuilder.length() - 1, 18);
      }
    }
    // Review status overrides everything built above. Status 2 shows a "review not passed" notice,
    // any value other than 1 or 2 shows an "under review" notice, and only status 1 keeps the
    // tags.
    int status = app.reviewStatus;
    if (status == 2) {
      spannableStringBuilder = new SpannableStringBuilder(" 应用审核未过审  ");
      int length1 = spannableStringBuilder.length() - 1;
      RoundedTagSpan tagSpan = new RoundedTagSpan(color, pickedColor, 0);
      spannableStringBuilder.setSpan(tagSpan, 0, length1, 18);
    } else if (status != 1) {
      spannableStringBuilder = new SpannableStringBuilder(" 应用还在审核中  ");
      int length1 = spannableStringBuilder.length() - 1;
      RoundedTagSpan tagSpan = new RoundedTagSpan(color, pickedColor, 0);
      spannableStringBuilder.setSpan(tagSpan, 0, length1, 18);
    }

    holder.subtitle.setText(spannableStringBuilder);
  }

  /**
   * Shows the App's bitmap, then reads its colour from the shared cache; a null URL or a cache
   * miss falls back to gray, which stands for no colour yet.
   */
  public final void bindIcon(AppViewHolder holder, App app) {
    Bitmap iconImage = app.icon;
    ImageView icon = holder.icon;
    icon.setImageBitmap(iconImage);
    icon.setBackground(null);
    // 与取色回调写入缓存时使用同一个键
    String key = app.iconUrl;
    int color;
    if (key == null) {
      color = AppUtils.grayColor;
    } else {
      Integer cached = (Integer) cacheHolder.cache.get(key);
      if (cached != null) {
        color = cached;
      } else {
        color = AppUtils.grayColor;
      }
    }
    // If the colour is still gray and neither low-performance preference is on, Palette runs
    // asynchronously and this method returns; ResultCallback kind 0 later sets the colour and
    // rebinds. With either preference on, gray is kept.
    if (color == AppUtils.grayColor) {
      SharedPreferences prefs = PreferenceWriter.prefs;
      if (!prefs.getBoolean("pref_low_performance_mode", false) && !prefs.getBoolean("pref_low_mode", false)) {
        Bitmap img = app.icon;
        new androidx.palette.graphics.Palette.Builder(img).generate(new ResultCallback(this, app, holder, 0));
        return;
      }
    }
    holder.state = color;
    bindDetails(holder, app);
  }
}
