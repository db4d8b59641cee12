/*
 * Inflates the reply text layout into this LinearLayout and keeps its PostCardTextView in
 * contentText for callers to fill.
 */
package com.youku.planet.postcard.view.subview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.youku.video.R;
import com.youku.planet.postcard.view.PostCardTextView;

public class CommentReplyTextConentView extends LinearLayout implements View.OnClickListener {
    public View rootView;
    public PostCardTextView contentText;
    public int contentPadding;

    public CommentReplyTextConentView(Context context) {
        super(context);

        // With attachToRoot true, inflate returns the root, so rootView is this view itself.
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.comment_reply_text_content_layout, this, true);
        contentText = (PostCardTextView) rootView.findViewById(R.id.id_content);
    }

    @Override
    public void onClick(View v) {

    }

}
