/*
 * Tab for one role on a role page, showing a head icon, the role name and a one-line description.
 * The base tab class calls initTitleView to get the title, and this view also finds the icon and
 * description there. bindData keeps the RoleInteractAttr and fills all three. The description is
 * rebuilt on each selection change, so selecting a tab can switch it from the actor line to the
 * discussion count.
 */
package com.youku.comment.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import app.unic.util.CollectionUtils;
import app.format.PlanetUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.comment.postcard.data.RoleInteractAttr;
import com.youku.resource.widget.YKTitleTabItemView;

public class RoleTabItemView extends YKTitleTabItemView {

    public RoleInteractAttr roleAttr;
    public TUrlImageView iconView;
    public TextView titleView, descView;

    public RoleTabItemView(Context context) {
        super(context);
    }

    public RoleTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoleTabItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public TextView initTitleView() {
        iconView = (TUrlImageView) findViewById(R.id.tabIcon);
        titleView = (TextView) findViewById(R.id.tabText);
        descView = (TextView) findViewById(R.id.tabDesc);
        // The returned view is the one the base class treats as the title; setText in bindData
        // writes the role name into it.
        return titleView;
    }

    @Override
    public void bindData(Object data) {
        // Other data types leave the tab unchanged, including any role bound earlier.
        if (!(data instanceof RoleInteractAttr)) {
            return;
        }

        roleAttr = (RoleInteractAttr) data;
        CollectionUtils.loadImage(iconView, roleAttr.headPicUrl);
        setText(roleAttr.name);
        updateDescText();
    }

    /**
     * Relies on bindData having set roleAttr. A selected tab, or a role with discussCountShow 1,
     * shows the formatted count followed by suffix. Otherwise it shows the actor line, or empty
     * text when there is no actor name.
     */
    public final void updateDescText() {
        if (tabSelected || roleAttr.discussCountShow == 1) {
            // A null suffix is formatted by %s as the text "null".
            descView.setText(String.format("%s%s", PlanetUtils.formatCount(roleAttr.discussCount, 1L), roleAttr.suffix));
            return;
        }

        if (TextUtils.isEmpty(roleAttr.actorName)) {
            descView.setText("");
            return;
        }

        descView.setText(CollectionUtils.getString(R.string.yk_comment_desc_actor, roleAttr.actorName));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The description's selected state follows the tab, and updateDescText then picks the text
        // for the new state.
        descView.setSelected(selected);
        updateDescText();
    }
}
