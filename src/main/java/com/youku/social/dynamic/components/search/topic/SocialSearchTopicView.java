/*
 * View for a topic search result: the constructor finds the title, participation, interaction and
 * image views in the root layout and makes the whole root clickable. The presenter's setters fill
 * these views, each skipping null views and empty values, and a click on the root asks the
 * presenter to open the topic's action.
 */
package com.youku.social.dynamic.components.search.topic;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKRatioImageView;

public class SocialSearchTopicView
        extends AbsView<SocialSearchTopicContract$Presenter>
        implements SocialSearchTopicContract$View<SocialSearchTopicContract$Presenter>, View.OnClickListener{


    /**
     * item 的imageView 需要设置的图片
     */
    public YKRatioImageView imageView;

    /**
     * 参与人数
     */
    public TextView participateView;

    /**
     * 互动人数
     */
    public TextView interactView;

    /**
     * 标题的view
     */
    public TextView titleView;

    public SocialSearchTopicView(View view) {
        super(view);
        // The listener sits on the root rather than a child, so a tap anywhere in the item counts.
        view.setOnClickListener(SocialSearchTopicView.this);
        // findViewById returns null for a missing id; the setters then skip that view instead of
        // failing.
        titleView = (TextView)view.findViewById(R.id.topicTitle);
        participateView = (TextView) view.findViewById(R.id.topicParticipate);
        interactView = (TextView) view.findViewById(R.id.topicInteract);
        imageView= (YKRatioImageView)view.findViewById(R.id.topicImage);
    }

    /**
     * 设置图片的链接
     */
    @Override
    public void setImageUrl(String imageUrl) {
        if (null != imageView && !TextUtils.isEmpty(imageUrl)) {
            // A fixed resize query string is appended to every non-empty address before loading.
            String url = imageUrl.concat("?x-oss-process=image/resize,s_121");
            this.imageView.setImageUrl(url);
        }
    }

    /**
     * 设置互动的文案
     */
    @Override
    public void setInteractText(String interactText) {
        if (null != interactView && !TextUtils.isEmpty(interactText)) {
            // The count text gets a suffix, for example "12" becomes "12互动"; the participation
            // setter does the same with its own suffix.
            interactView.setText(String.format("%s互动", interactText));
        }
    }

    /**
     * 设置参与的文案
     */
    @Override
    public void setParticipateText(String participateText) {
        if (null != participateView && !TextUtils.isEmpty(participateText)) {
            participateView.setText(String.format("%s参与", participateText));
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any source other than the render view are ignored.
        if (v == getRenderView()) {
            mPresenter.openAction();
        }
    }

    /**
     * 设置标题的文案
     */
    @Override
    public void setTitle(String title) {
        if (null != titleView && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }
}
