package com.alibaba.vase.v2.petals.child.tagchoose;

import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.phone.child.vase.base.CView;
import com.youku.phone.child.widget.flowlayout.TagFlowLayout;
import com.youku.resource.widget.YKTextView;

/**
 * Holds the subviews of the interest-tag card: icon, title, the tag area's title, the flow of
 * interest tags and the loading text shown while a new selection is saved.
 */
public class TagChooseView extends CView<TagChoosePresenter> {
    public TUrlImageView iconImage;
    public YKTextView titleText;
    public YKTextView tagTitleText;
    public TagFlowLayout tagLayout;
    public TextView loadingTextView;

    public TagChooseView(View view) {
        super(view);
        this.iconImage = (TUrlImageView) view.findViewById(R.id.iv_icon);
        this.titleText = (YKTextView) view.findViewById(R.id.tv_title);
        this.tagTitleText = (YKTextView) view.findViewById(R.id.tv_tag_title);
        this.tagLayout = (TagFlowLayout) view.findViewById(R.id.flTagChoose);
        this.loadingTextView = (TextView) view.findViewById(R.id.tv_tag_loading);
    }

    @Override
    public int res() {
        return R.layout.child_vase_tag_choose;
    }
}
