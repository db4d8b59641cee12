/*
 * Finds the card's child views once, in the constructor, and keeps them as public fields that the
 * presenter fills and wires up. res names the layout these views come from.
 */
package com.alibaba.vase.v2.petals.child.tagchoose;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.phone.child.vase.base.CView;
import com.youku.phone.child.widget.flowlayout.TagFlowLayout;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKTextView;

public class EngChooseView extends CView<EngChoosePresenter> {
    public View closeIcon;
    public TUrlImageView iconImage;
    public YKTextView levelHeadText;
    public YKTextView levelText;
    public TUrlImageView rightCoverImage;
    public YKIconFontTextView settingText;
    /**
     * tagArea is the container the presenter shows or hides as a whole, depending on the device,
     * the level list and the dismissal flag.
     */
    public ConstraintLayout tagArea;
    /**
     * The presenter gives this flow its adapter, its click listener and a maximum of one selected
     * tag.
     */
    public TagFlowLayout tagFlowLayout;
    public YKTextView titleText;

    public EngChooseView(View view) {
        super(view);
        // Each cast assumes the layout's view at that id has exactly this widget type; a different
        // type makes the constructor throw.
        this.iconImage = (TUrlImageView) view.findViewById(R.id.iv_icon);
        this.rightCoverImage = (TUrlImageView) view.findViewById(R.id.iv_right_cover);
        this.titleText = (YKTextView) view.findViewById(R.id.tv_title);
        this.levelHeadText = (YKTextView) view.findViewById(R.id.tvLevHead);
        this.levelText = (YKTextView) view.findViewById(R.id.tvLev);
        this.settingText = (YKIconFontTextView) view.findViewById(R.id.tvSetting);
        this.tagArea = (ConstraintLayout) view.findViewById(R.id.clTagArea);
        this.closeIcon = view.findViewById(R.id.close_icon);
        this.tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.flTagChoose);
    }

    @Override
    public int res() {
        return R.layout.child_vase_tag_en_choose;
    }
}
