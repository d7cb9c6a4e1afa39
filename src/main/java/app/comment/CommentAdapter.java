/*
 * Shows a comment thread in a RecyclerView as one input row plus one card per comment. A parentId
 * of -1 means a top-level list; any other value means a reply view whose position 0 holds the
 * parent comment. onCreateViewHolder picks the input or card layout from getItemViewType, and
 * onBindViewHolder fills cards from CommentData items and attaches listeners. onViewRecycled
 * cancels the avatar load and removes listeners, so reused views carry nothing over.
 */
package app.comment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import moye.sine.market.R;
import model.CommentData;
import app.ui.listener.ActionClickListener;
import app.ui.listener.MultiActionClickListener;
import touch.DelayTouchListener;
import app.util.AppUtils;
import app.util.PreferenceWriter;
import androidx.recyclerview.widget.RecyclerView;
import span.RoundedTagSpan;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Shared by all instances and used on each card bind to render item.time to the minute.
    */
   public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
   /**
    * One span object reused on every title; it shrinks tag text to two thirds of the title size.
    */
   public static final RelativeSizeSpan smallSizeSpan = new RelativeSizeSpan(0.66f);
   /**
    * The caller owns this raw list and its size is the row count, so it holds an entry at the
    * input row's position that is never read.
    */
   public final ArrayList items;
   public final Context context;
   /**
    * -1 selects the top-level layout; any other value puts the parent card at position 0 and the
    * input row at position 1.
    */
   public final int parentId;
   public final int avatarSize;
   public final TextView titleView;
   public final int mode;

   public CommentAdapter(Context context, ArrayList list, int parentId, int mode, TextView titleView) {
      this.context = context;
      this.items = list;
      this.mode = mode;
      this.parentId = parentId;
      this.titleView = titleView;
      // Avatar edge in pixels for 40 density-independent pixels, e.g. density 2.75 gives 110.
      this.avatarSize = (int) (40 * context.getResources().getDisplayMetrics().density);
   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   // the input row comes first, or second when the parent comment is shown on top
   @Override
   public final int getItemViewType(int pos) {
      // Type 0 selects the input layout in onCreateViewHolder; in a reply view position 0 falls
      // through to type 1, so the parent is drawn as a card.
      if(this.parentId == -1) return pos == 0 ? 0 : 1;
      return pos == 1 ? 0 : 1;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
      if(holder instanceof InputViewHolder) {
         InputViewHolder inputHolder = (InputViewHolder) holder;
         inputHolder.imageView.setOnTouchListener(new DelayTouchListener(1));
         inputHolder.imageView.setOnClickListener(new ActionClickListener(this, inputHolder, 11));
         // Without a stored token the input is disabled and shows a placeholder. The click
         // listener set just above is removed again. With a token, an input left disabled by an
         // earlier bind is enabled again and its placeholder cleared.
         if(PreferenceWriter.prefs.getString("token", "").isEmpty()) {
            inputHolder.inputText.setEnabled(false);
            inputHolder.inputText.setText("请先登录");
            inputHolder.imageView.setOnClickListener(null);
         } else if(!inputHolder.inputText.isEnabled()) {
            inputHolder.inputText.setEnabled(true);
            inputHolder.inputText.setText("");
         }
      } else if(holder instanceof CardViewHolder) {
         final CardViewHolder cardHolder = (CardViewHolder) holder;
         final CommentData item = (CommentData) this.items.get(pos);
         cardHolder.position = pos;
         TextView textView = cardHolder.authorText;
         View itemView = cardHolder.itemView;
         // Resets the scale on a reused view so a scale left from a previous row does not carry
         // over.
         itemView.setScaleX(1); itemView.setScaleY(1);
         // Avatar is circle-cropped, sized to avatarSize, cached on disk in all forms, and shows
         // the default avatar until it loads; onViewRecycled clears this request.
         com.bumptech.glide.Glide.with(this.context).as(Drawable.class).load(item.author.avatarUrl).apply(((com.bumptech.glide.request.RequestOptions) ((com.bumptech.glide.request.RequestOptions) ((com.bumptech.glide.request.RequestOptions) ((com.bumptech.glide.request.RequestOptions) new com.bumptech.glide.request.RequestOptions().transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())).override(this.avatarSize, this.avatarSize)).set(com.bumptech.glide.load.resource.bitmap.BitmapEncoder.COMPRESSION_QUALITY, 85)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).placeholder(R.drawable.default_avatar)).into(cardHolder.avatarView);
         cardHolder.dateText.setText("设备：" + item.sendDevices);
         StringBuilder titleSb = new StringBuilder(item.author.name + " ");
         // The title starts as the author name plus a space, e.g. "Ann " of length 4; the tag and
         // mine badges are appended after it.
         SpannableStringBuilder titleBuilder = new SpannableStringBuilder(titleSb.toString());
         if(!item.tag.isEmpty()) {
            int titleLength = titleBuilder.length();
            titleBuilder.append(" ").append(item.tag).append("  ");
            // The span runs from the old end to one short of the new end, leaving the last space
            // outside the rounded tag: "Ann " plus tag VIP gives 10 chars spanned 4 to 9.
            titleBuilder.setSpan(new RoundedTagSpan(-1, Color.argb(255, 188, 188, 88)), titleLength, titleBuilder.length() - 1, 33);
            titleBuilder.setSpan(smallSizeSpan, titleLength, titleBuilder.length() - 1, 33);
         }
         if(item.mine) {
            int titleLength = titleBuilder.length();
            // When item.mine is set, a second tag with fixed text in a reddish colour is added and
            // spanned the same way as the one above.
            titleBuilder.append(" 我  ");
            titleBuilder.setSpan(new RoundedTagSpan(-1, Color.argb(255, 188, 88, 88)), titleLength, titleBuilder.length() - 1, 33);
            titleBuilder.setSpan(smallSizeSpan, titleLength, titleBuilder.length() - 1, 33);
         }
         cardHolder.titleText.setText(titleBuilder);
         try {
            // The colour is set before decoding because a recycled view may still carry the red
            // failure colour.
            textView.setTextColor(this.context.getResources().getColor(R.color.text_primary));
            // Encoded content is URL-decoded; a malformed escape throws and falls to the catch,
            // which shows error text in red instead.
            textView.setText(item.encoded ? URLDecoder.decode(item.content) : item.content);
            AppUtils.linkifyUrls(textView);
         } catch(Exception exc) {
            textView.setText("[评论解析失败]");
            textView.setTextColor(this.context.getResources().getColor(R.color.app_red));
         }
         String dateString = dateFormat.format(item.time);
         // The parent card shows a parent label with the date. Other cards show the date, and
         // top-level comments (parentId -1) get a reply-count line above it.
         if(this.parentId != -1 && pos == 0) {
            cardHolder.tagText.setText("父评论 | " + dateString);
         } else {
            cardHolder.tagText.setText((item.parentId == -1 ? ("点击查看" + item.replyCount + "个回复" + "\n") : "") + dateString);
         }
         cardHolder.avatarView.setOnClickListener(new MultiActionClickListener(this, item, cardHolder, 7));
         View cardView = cardHolder.cardView;
         // The parent card is display only: no click, long-click or touch handling.
         if(this.parentId != -1 && pos == 0) {
            cardHolder.cardView.setOnClickListener(null);
            cardHolder.cardView.setOnLongClickListener(null);
            cardHolder.cardView.setOnTouchListener(null);
         } else {
            cardHolder.cardView.setOnTouchListener(new DelayTouchListener(1));
            cardView.setOnClickListener(new ReplyClickListener(this, item, cardHolder));
            cardView.setOnLongClickListener(new ReplyLongClickListener(this, item, pos));
         }
         // bind the source comment
         if(item.parentId != -1 && item.parentId != this.parentId && (this.parentId == -1 || (this.parentId != -1 && cardHolder.position != 0))) {
            // The strip is shown only for a reply whose parent differs from this.parentId, and
            // never on the parent card. With parentId 5, a reply to 9 gets the strip but a reply
            // to 5 does not.
            cardHolder.topCard.setVisibility(View.VISIBLE);
            // A null sourceComment shows a deleted label and drops the click listener; a touch
            // listener from an earlier bind stays until recycling.
            if(item.sourceComment == null) {
               cardHolder.actionText.setText("[源评论已删除]");
               cardHolder.topCard.setOnClickListener(null);
            } else {
               cardHolder.actionText.setText(item.sourceComment.author.name + "：" + item.sourceComment.content);
               cardHolder.topCard.setOnTouchListener(new DelayTouchListener(1));
               cardHolder.topCard.setOnClickListener(new ReplyClickListener(this, item));
            }
         } else {
            cardHolder.topCard.setVisibility(View.GONE);
         }
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      Context context = this.context;
      if(viewType == 0) {
         View view = LayoutInflater.from(context).inflate(R.layout.post_input_item, viewGroup, false);
         return new InputViewHolder(view);
      } else {
         View view = LayoutInflater.from(context).inflate(R.layout.post_item, viewGroup, false);
         return new CardViewHolder(view);
      }
   }

   @Override
   public final void onViewRecycled(RecyclerView.ViewHolder holder) {
      if(holder instanceof CardViewHolder) {
         CardViewHolder cardHolder = (CardViewHolder) holder;
         // Cancels any pending avatar load so it cannot land in this view once it shows another
         // row. Clearing the listeners means a reused card keeps no reference to the old item.
         com.bumptech.glide.Glide.with(this.context).clear(cardHolder.avatarView);
         cardHolder.cardView.setOnClickListener(null);
         cardHolder.cardView.setOnLongClickListener(null);
         cardHolder.cardView.setOnTouchListener(null);
         cardHolder.topCard.setOnClickListener(null);
         cardHolder.topCard.setOnTouchListener(null);
      }
   }
}
