/*
 * Binds an item into a row that shows the uploader's icon and the item title over a rounded,
 * semi-transparent background built once in initView. bindData loads the icon, sets the title,
 * attaches tracking parameters, tags the view with the item and installs a click handler that
 * routes the item's action through the inherited service field.
 */
package com.alibaba.vase.customviews;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.action.ActionRouter2;
import app.log3.ColorParser;
import app.log3.ViewUtils;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;

public class TextLinkCItemTwoLayout extends CommonTextLinkItemTwoLayout {
    public TUrlImageView coverView;
    public TextView titleView;
    public int backgroundColor;

    public TextLinkCItemTwoLayout(Context context) {
        super(context);
    }

    public TextLinkCItemTwoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextLinkCItemTwoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        this.coverView = (TUrlImageView)this.findViewById(R.id.iv_cover);
        this.titleView = (TextView)this.findViewById(R.id.tv_title);
        // The secondary background color is passed through applyAlpha with 128 and drawn with 12dp
        // corners; this drawable is set once here, not on each bind.
        this.backgroundColor = this.getContext().getResources().getColor(R.color.ykn_secondary_background);
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(ColorParser.applyAlpha(this.backgroundColor, 128));
        backgroundDrawable.setCornerRadius(ViewUtils.dp2px(this.getContext(), 12.0F));
        this.setBackground(backgroundDrawable);
    }

    @Override
    public void bindData(final BasicItemValue item, IService service, String spm) {
        if (item == null) {
            return;
        }
        // A missing uploader loads a null URL instead of throwing.
        DebugModule.loadImageUrl(this.coverView, item.uploader != null ? item.uploader.icon : null, false, 0, 0);
        this.titleView.setText(item.title);
        // Unlike the sibling rows, this call has no try block, so an exception here leaves
        // bindData before the tag and listener are set.
        ServiceFacade.setTrackerTagParam(this, DebugModule.buildItemStatParams(item), null);
        this.setTag(item);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionRouter2.doAction(TextLinkCItemTwoLayout.this.service, item.action);
            }
        });
    }

}
