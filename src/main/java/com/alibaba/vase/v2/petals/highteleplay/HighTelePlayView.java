package com.alibaba.vase.v2.petals.highteleplay;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.card.teleplay.HighTelePlayClickListener;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKTextView;

/**
 * The high-teleplay card in the feed (the same views as its top float, HighTelePlayFloatView): a
 * background image with icon, title and description, and the episodes in a horizontal list. A tap
 * on the card routes the component's action (HighTelePlayClickListener).
 */
public class HighTelePlayView extends AbsView<HighTelePlayPresenter> {
    public TUrlImageView bgImage;
    public TUrlImageView iconImage;
    public YKTextView titleView;
    public YKIconFontTextView descView;
    public RecyclerView recyclerView;
    public View maskView;

    public HighTelePlayView(View view) {
        super(view);
        bgImage = view.findViewById(R.id.high_bg_img);
        iconImage = view.findViewById(R.id.high_icon_img);
        titleView = view.findViewById(R.id.high_title);
        descView = view.findViewById(R.id.high_desc);
        recyclerView = view.findViewById(R.id.high_rv);
        maskView = view.findViewById(R.id.high_rv_mask);
        View clickTarget = bgImage != null ? bgImage : view;
        clickTarget.setOnClickListener(new HighTelePlayClickListener(this));
    }

    /** Shows the component's images and texts and the episode list (none: an empty list). */
    public void bindData(BasicComponentValue value, RecyclerView.Adapter adapter) {
        if (value != null) {
            if (bgImage != null) {
                bgImage.setImageUrl(value.bgImg);
            }
            if (iconImage != null) {
                iconImage.setImageUrl(value.img);
            }
            if (titleView != null) {
                titleView.setText(value.title);
            }
            if (descView != null) {
                descView.setText(value.desc);
            }
        }
        if (recyclerView != null) {
            recyclerView.swapAdapter(adapter, false);
        }
    }
}
