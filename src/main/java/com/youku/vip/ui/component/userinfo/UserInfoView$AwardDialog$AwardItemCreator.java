package com.youku.vip.ui.component.userinfo;

import android.view.View;

import app.vip.center.Converter;
import app.vip.userinfo.AwardViewHolder;

import com.youku.vip.view.dialog.CardCommonDialog;

/**
 * Makes the row holders of the user-info card's award dialog: one AwardViewHolder per inflated
 * award item view.
 */
public class UserInfoView$AwardDialog$AwardItemCreator implements Converter<View, CardCommonDialog.BaseViewHolder> {
    @Override
    public CardCommonDialog.BaseViewHolder convert(View view) {
        return new AwardViewHolder(this, view);
    }
}
