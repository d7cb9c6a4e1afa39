/*
 * Shows the actions available on one comment. The title is the author's name followed by a fixed
 * suffix. Report, delete and copy get CommentActionListener actions 1, 2 and 3, and the backdrop
 * gets action 0. The delete button appears only when comment.mine is true.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseDialogFragment;

import app.comment.CommentAdapter;

import model.CommentData;

import moye.sine.market.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Actions for one comment. comment, presenter and position must all be set before onViewCreated.
 */
public class CommentFragment extends BaseDialogFragment {
    public CommentAdapter presenter;
    public CommentData comment;
    public int position;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment, container, false);
        view.findViewById(R.id.dialog).setOnClickListener(new CommentActionListener(this, 0));
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(R.id.title)).setText(comment.author.name + "的评论");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        view.findViewById(R.id.report).setOnClickListener(new CommentActionListener(this, 1));
        // Hiding only changes visibility. The delete listener is still set on the next line, and a
        // GONE view receives no taps.
        if (!comment.mine)
            view.findViewById(R.id.delete).setVisibility(View.GONE);
        view.findViewById(R.id.delete).setOnClickListener(new CommentActionListener(this, 2));
        // Action 3 falls into CommentActionListener's default branch, which copies
        // comment.content.
        view.findViewById(R.id.copy).setOnClickListener(new CommentActionListener(this, 3));
    }
}
