/*
 * One share button: a horizontal LinearLayout that inflates reaction_share_item into itself and
 * exposes the icon and label views, which ReactionShareView fills with a URL-loaded icon and the
 * item's title.
 */
package com.youku.interaction.reaction.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class ShareItemView extends LinearLayout {

    public TUrlImageView iconImage;
    public TextView labelText;

    public ShareItemView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.reaction_share_item, this, true);
        iconImage = (TUrlImageView) findViewById(R.id.share_item_iv);
        labelText = (TextView) findViewById(R.id.share_item_tv);
    }

}
