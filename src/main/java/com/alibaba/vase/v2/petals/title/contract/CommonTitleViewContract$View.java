/*
 * View contract for a common title header. It exposes its action, badge, content, dot, icon and
 * title sub-views for outside use. It takes text, icon, description and badge settings and a
 * keyword item to bind. It also accepts separate click listeners for the title, action, badge and
 * dot areas.
 */
package com.alibaba.vase.v2.petals.title.contract;

import android.view.View;

import com.youku.arch.v2.pom.property.TextItem;
import com.youku.arch.v2.view.IContract$View;
import com.youku.resource.widget.YKIconFontTextView;

public interface CommonTitleViewContract$View<P extends CommonTitleViewContract$Presenter> extends IContract$View<P> {
    View getActionView();

    View getBadgeView();

    View getContentView();

    View getDotView();

    YKIconFontTextView getIconView();

    View getTitleView();

    void setBadge(boolean z, int i2, boolean z2);

    void setDescription(String str, String str2, int i2, boolean z);

    void setIcon(String str);

    void setOnActionClickListener(View.OnClickListener onClickListener);

    void setOnBadgeClickListener(View.OnClickListener onClickListener);

    void setOnDotClickListener(View.OnClickListener onClickListener);

    void setOnTitleClickListener(View.OnClickListener onClickListener);

    void setText(String str);

    void bindKeyword(TextItem textItem, int i2, boolean z, boolean z2);
}
