/*
 * Declares what the big reserve card's view offers its presenter: setters for header texts,
 * colours and images, click listeners and labels for the enter and change buttons, access to those
 * buttons, the card and its child list, and binding of the reserve and favourite state.
 */
package com.alibaba.vase.v2.petals.bigreserve.contract;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.vasecommon.customviews.StateListButtonWithIcon;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.view.IContract$View;

public interface BigReserveContract$View<P extends BigReserveContract$Presenter> extends IContract$View<P> {
    void setTitle(String title);

    void setSubTitle(String subTitle);

    void setTitleColor(String titleColor);

    void setTitleImage(String titleImage);

    void setBgImage(String bgImage);

    void setBorderColor(String borderColor);

    View getEnterContainer();

    void setEnterClickListener(View.OnClickListener clickListener);

    void setEnterText(String text, int colorRes);

    /**
     * Redraws the reserve button for the given subscribed state with the text and icon to show.
     */
    void updateReserveState(boolean subscribed, String text, String iconUrl);

    void setChangeClickListener(View.OnClickListener clickListener);

    void setChangeText(String text, int colorRes);

    StateListButtonWithIcon getReserveButton();

    View getEnterButton();

    View getChangeButton();

    View getCardView();

    void setOnClickListener(View.OnClickListener clickListener);

    void initTileMode(boolean isTileMode);

    RecyclerView getRecyclerView();

    void bindFavor(FavorDTO dto);
}
