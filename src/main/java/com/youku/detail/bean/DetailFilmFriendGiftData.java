/*
 * Holds gift-film sharing settings parsed from a JSON extra and looked up per activity through
 * TLogReporter under DATA_KEY, then turns them into a share item. A gift counts as enabled only
 * when the enableGift flag is true and giftSchema is non-empty; getFreeVideoShare and getShareText
 * both depend on that check.
 */
package com.youku.detail.bean;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import internal.app.share.model.item.ShareInfo2;
import internal.app.detail.util.TLogReporter;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;

import java.io.Serializable;

public class DetailFilmFriendGiftData implements Serializable {

    /** 数据所在的 key */
    public final static String DATA_KEY = "detail_film_friend_gift_data";

    private boolean enableGift;
    private String title;
    private String shareText;
    public String giftSchema;

    /** 直接从 activity 内取出分享数据：只有当分享数据存在的时候才给一个真返回结果 */
    public static DetailFilmFriendGiftData getDetailFilmFriendGiftData(Context context) {
        // Non-Activity contexts, such as an application context, always give null.
        if( !(context instanceof Activity) ){
            return null;
        }
        Activity act = (Activity) context;
        Object data = TLogReporter.of(act).getData(DetailFilmFriendGiftData.DATA_KEY);
        // A missing value or one of another type gives null instead of a ClassCastException.
        if( data == null || !(data instanceof DetailFilmFriendGiftData) ){
            return null;
        }
        return (DetailFilmFriendGiftData) data;
    }

    /**
     * 生成赠片的分享项，不能赠片时返回 null
     */
    public static ShareInfo2 getFreeVideoShare(Activity activity) {
        DetailFilmFriendGiftData dataForFriendFilm = getDetailFilmFriendGiftData(activity);
        if( dataForFriendFilm != null && dataForFriendFilm.isEnableGif() ){
            ShareInfo2 shareInfoForFree = new ShareInfo2(null);
            shareInfoForFree.title = "赠片";
            shareInfoForFree.schema = dataForFriendFilm.giftSchema;
            // Fills icon and text only if the freshly built ShareInfo2 left them unset, as -1 and
            // null.
            if( shareInfoForFree.iconRes == -1 ){
                shareInfoForFree.iconRes = R.drawable.share_youku_sdk_giftmovie_icon;
            }
            if( shareInfoForFree.text == null ){
                shareInfoForFree.text = "请Ta看电影";
            }
            return shareInfoForFree;
        }
        return null;
    }

    public String getShareText(){
        if( isEnableGif() ){
            return this.shareText;
        }
        return null;
    }

    public boolean isEnableGif() {
        return !TextUtils.isEmpty(giftSchema) && enableGift;
    }

    public static DetailFilmFriendGiftData parserDetailExtraData(JSONObject extraObj) {
        DetailFilmFriendGiftData data = new DetailFilmFriendGiftData();
        // Missing keys default to false or null, so an empty object yields a disabled gift.
        data.enableGift = TLogReporter.getBoolean(extraObj, "enableGift", false);
        data.shareText = TLogReporter.getString(extraObj, "shareText", null);
        data.title = TLogReporter.getString(extraObj, "title", null);
        data.giftSchema = TLogReporter.getString(extraObj, "giftSchema", null);
        return data;
    }

    public static String getTlogString(DetailFilmFriendGiftData data) {
        if( data == null ){
            return "数据为空";
        }
        // The shareTitle label prints shareText; the title field is not logged.
        return MiscUtils.createBuilder("enableGift:").append(data.enableGift)
                .append("  shareTitle:").append(data.shareText)
                .append(" giftSchema:").append(data.giftSchema)
                .toString();
    }
}
