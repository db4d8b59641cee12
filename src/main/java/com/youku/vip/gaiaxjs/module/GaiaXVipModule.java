package com.youku.vip.gaiaxjs.module;

import android.content.Context;
import android.view.View;

import app.vip.award.AwardItemViewHolder;
import app.vip.center.Converter;
import app.vip.center.ValueCallback2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.vip.view.dialog.CardCommonDialog;

import java.util.ArrayList;
import java.util.List;

import vip.action.VipActionHelper;

/**
 * The vip module that GaiaX templates of the vip pages call: it shows the award dialog, a card with
 * the award title, its icon on top and one row (icon, title) per award.
 */
public class GaiaXVipModule {

    public final Context context;
    public AwardDialog awardDialog;

    public GaiaXVipModule(Context context) {
        this.context = context;
    }

    /** Shows the awards of data ("awardTitle", "awardIcon", "awardList"), closing an earlier dialog first. */
    public void showAwardDialog(JSONObject data) {
        if (awardDialog != null) {
            awardDialog.dismiss();
        }
        awardDialog = new AwardDialog(context, data);
        awardDialog.show();
    }

    /** The award card dialog. */
    public static class AwardDialog {
        public final CardCommonDialog.Builder builder;
        public CardCommonDialog dialog;

        public AwardDialog(Context context, JSONObject data) {
            builder = new CardCommonDialog.Builder(context);
            builder.layoutId = R.layout.vip_dialog_award2;
            builder.titleText = data != null ? data.getString("awardTitle") : null;
            builder.headerUrl = data != null ? data.getString("awardIcon") : null;
            List<JSONObject> items = new ArrayList<>();
            JSONArray list = data != null ? data.getJSONArray("awardList") : null;
            for (int i = 0; list != null && i < list.size(); i++) {
                if (list.get(i) instanceof JSONObject) {
                    items.add(list.getJSONObject(i));
                }
            }
            builder.items = items;
            builder.itemLayoutId = R.layout.vip_item_award_item;
            builder.autoHeight = true;
            builder.holderFactory = new AwardAdapter();
            builder.animationSet = VipActionHelper.createEnterAnimation();
            builder.cancelClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            };
        }

        public void show() {
            builder.loadAndShow(new ValueCallback2<CardCommonDialog>() {
                @Override
                public void onValue(CardCommonDialog value) {
                    dialog = value;
                }
            });
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }

        /** Makes one award row holder per inflated item view. */
        public static class AwardAdapter implements Converter<View, CardCommonDialog.BaseViewHolder> {
            @Override
            public CardCommonDialog.BaseViewHolder convert(View view) {
                return new AwardItemViewHolder(this, view);
            }
        }
    }
}
