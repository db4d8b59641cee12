/*
 * Renders a topic card. The constructor finds the title, more button, image and tag views. It
 * wires two click paths: the whole card to the presenter's doAction, and the more button to
 * onMoreClick. The setters fill the image and title, and show a single tag taken from the first
 * reason. Title line spacing depends on the platform version.
 */
package com.alibaba.vase.v2.petals.zalmerex.topic.view;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;

import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBaseView;
import com.alibaba.vase.v2.petals.zalmerex.topic.contract.ZalmeRexTopicContract$Presenter;
import com.alibaba.vase.v2.petals.zalmerex.topic.contract.ZalmeRexTopicContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;

public class ZalmeRexTopicView extends ZalmeRexBaseView<ZalmeRexTopicContract$Presenter> implements ZalmeRexTopicContract$View<ZalmeRexTopicContract$Presenter> {

    public final TUrlImageView imageView;

    public YKTextView tagView;
    public YKIconFontTextView titleView;
    public ImageView moreView;

    public ZalmeRexTopicView(View view) {
        super(view);
        titleView = view.findViewById(R.id.yk_item_topic_title);
        moreView = view.findViewById(R.id.yk_item_more);
        imageView = view.findViewById(R.id.yk_item_img);
        tagView = view.findViewById(R.id.yk_item_tag);
        // mPresenter is read when the click happens, not here, so the presenter attached after
        // construction is the one that receives the call.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.doAction();
            }
        });
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onMoreClick();
            }
        });
        // Above API 27 the title uses a 0.9 line multiplier. On 27 and below it instead adds fixed
        // extra spacing from a dimension resource, with a multiplier of 1.0.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            titleView.setLineSpacing(0, 0.9f);
        } else {
            titleView.setLineSpacing(DimenUtils.getPixelSize(getRenderView().getContext(), R.dimen.resource_size_7), 1.0f);
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {

    }

    @Override
    public void setImageUrl(String imgUrl) {
        ImageLoader.load(imageView, imgUrl);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setReasons(ArrayList<Reason> reasons) {
        // Only the first reason counts. Example: for [null, r] the tag is hidden even though r has
        // text. A null or empty list sets the tag to GONE directly.
        if (reasons != null && !reasons.isEmpty()) {
            Reason reason = reasons.get(0);
            if (reason != null && reason.text != null) {
                DebugModule.showView(tagView);
                tagView.setText(reason.text.title);
            } else {
                DebugModule.hideView(tagView);
            }
        } else {
            tagView.setVisibility(View.GONE);
        }
    }

    @Override
    public Object getMoreView() {
        return moreView;
    }
}
