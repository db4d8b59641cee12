/*
 * Renders the header card from a layout holding a background image, a gradient title and a
 * subtitle, and looks up these child views once in the constructor. The presenter then calls
 * loadImage, setTitle and setSubTitle. The image URL is resolved through ImageUrlCache before
 * loading, and an empty title falls back to a string resource. setVisibility acts on the whole
 * render view.
 */
package com.renvomex.searchsdk.new_arch.cards.node_header;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.feed.util.ImageUrlCache;
import app.core.resource.util.FontUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.view.GradientColorTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.style.StyleVisitor;

public class NodePageHeaderView extends CardBaseView<NodePageHeaderContract.Presenter> implements
        NodePageHeaderContract.View<NodePageHeaderContract.Presenter>{

    private final TUrlImageView mBackground;
    private GradientColorTextView mTitle;
    private TextView mSubTitle;
    private final View mBottomRoundView;

    public NodePageHeaderView(View itemView) {
        super(itemView);
        mBackground = (TUrlImageView) itemView.findViewById(R.id.header_img);
        mTitle = (GradientColorTextView) itemView.findViewById(R.id.header_title);
        mTitle.setTypeface(FontUtils.getTypeface());
        // Both gradient colors are ARGB values with full alpha, set as fields on the title view.
        mTitle.startColor = 0xffffffff;
        mTitle.endColor = 0xffffe5c2;
        mSubTitle = (TextView) itemView.findViewById(R.id.header_subtitle);
        mBottomRoundView = itemView.findViewById(R.id.header_round_bottom);

    }

    @Override
    public void loadImage(String img) {
        // CENTER_CROP fills the image view while keeping the aspect ratio, and crops whatever
        // overflows.
        mBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        DebugModule.setHomeDefaultImage(mBackground, ImageUrlCache.resolveUrl(img));
    }

    @Override
    public void setTitle(String title) {
        // A null or empty title is replaced by the soku_node_page_head_title string resource.
        mTitle.setText(TextUtils.isEmpty(title) ? mTitle.getResources().getString(R.string.soku_node_page_head_title) : title);
    }

    @Override
    public void setSubTitle(String subtitle) {
        mSubTitle.setText(subtitle);
    }

    @Override
    public void setVisibility(int visibility) {
        // If renderView is null, the call does nothing.
        if(renderView!=null){
            renderView.setVisibility(visibility);
        }
    }

    @Override
    public void adapterNotchScreen() {
    }

    @Override
    public void bindStyle(StyleVisitor style) {
    }
}
