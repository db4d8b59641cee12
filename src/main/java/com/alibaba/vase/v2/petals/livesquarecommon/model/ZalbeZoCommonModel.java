/*
 * Adapts a component item into the card's model by holding its FeedItemValue and reading fields
 * from it on demand. parseModel must run first: it clears the previous state, stores the feed
 * value and its extra map, and decodes an optional ltMark object from that map. Most getters
 * return null, or 0 for the live state, when no feed value was parsed, so a model given non-feed
 * data yields empty values. setReserve writes straight into the feed value's reserve object, so
 * the change is visible to anything holding that object.
 */
package com.alibaba.vase.v2.petals.livesquarecommon.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.core.switches.remote.SwitchUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.vase.v2.petals.livesquarecommon.contract.ZalbeZoCommonContract$Model;
import com.alibaba.vase.v2.petals.livesquarecommon.vo.LtMark;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.LiveHeat;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.util.Map;

public class ZalbeZoCommonModel extends AbsModel<ComponentItem> implements ZalbeZoCommonContract$Model<ComponentItem> {

    /**
     * Set only by parseModel. It is null when the item's property is not a FeedItemValue.
     */
    public FeedItemValue feedItemValue;
    public LtMark ltMark;
    public Map extraExtend;

    @Override
    public String getLbIcon() {
        // When the key is present, its value is returned through String.valueOf, so a non-string
        // value such as a number comes back as its string form.
        if (feedItemValue != null && feedItemValue.extraExtend != null
                && feedItemValue.extraExtend.containsKey("lbIcon")) {
            return String.valueOf(feedItemValue.extraExtend.get("lbIcon"));
        }
        return null;
    }

    @Override
    public String getUploaderBorderIcon(){
        if (feedItemValue != null && feedItemValue.extraExtend != null
                && feedItemValue.extraExtend.containsKey("uploaderBorderIcon")) {
            return String.valueOf(feedItemValue.extraExtend.get("uploaderBorderIcon"));
        }
        return null;
    }

    @Override
    public LtMark getLtMark() {
        return ltMark;
    }

    @Override
    public LiveHeat getLiveHeat() {
        // Returns the feed value's heat object itself, or null when either the feed value or the
        // heat is absent.
        return feedItemValue != null && feedItemValue.liveHeat != null ? feedItemValue.liveHeat : null;
    }

    @Override
    public String getVipVerifyIcon() {
        return feedItemValue != null && feedItemValue.vipMark != null ? feedItemValue.vipMark.verifyIcon : null;
    }

    @Override
    public ReserveDTO getReserve() {
        return feedItemValue != null ? feedItemValue.reserve : null;
    }

    @Override
    public int getLiveState() {
        // A missing feed value, missing map or missing key all give 0.
        if (feedItemValue != null && feedItemValue.extraExtend != null
                && feedItemValue.extraExtend.containsKey("liveState")) {
            // The value is read as text and then parsed, so both 2 and "2" yield 2. A non-numeric
            // value throws NumberFormatException.
            return Integer.parseInt(feedItemValue.extraExtend.get("liveState").toString());
        }
        return 0;
    }

    @Override
    public Action getAction() {
        return DebugModule.getActionFromBasicItem(feedItemValue);
    }

    @Override
    public String getImageUrl() {
        String imageUrl;
        // With GIFs switched off, the static image wins and the GIF is only a fallback; otherwise
        // the order flips. Example: img "a.jpg", gifImg empty, GIFs on gives "a.jpg", because the
        // empty gifImg falls through to img.
        if (feedItemValue != null) {
            if(SwitchUtil.isGifDisabled()){
                if (!TextUtils.isEmpty(feedItemValue.img)) {
                    imageUrl = feedItemValue.img;
                } else {
                    imageUrl = feedItemValue.gifImg;
                }
            } else{
                if (!TextUtils.isEmpty(feedItemValue.gifImg)) {
                    imageUrl = feedItemValue.gifImg;
                } else {
                    imageUrl = feedItemValue.img;
                }
            }
        } else {
            imageUrl = null;
        }
        return imageUrl;
    }

    @Override
    public BasicItemValue getItemValue() {
        return feedItemValue;
    }

    @Override
    public String getTitle() {
        return feedItemValue != null ? feedItemValue.title : null;
    }

    @Override
    public UploaderDTO getUploader() {
        return feedItemValue != null ? feedItemValue.uploader : null;
    }

    @Override
    public void parseModel(ComponentItem data) {
        // Fields are cleared first. Data whose property is not a FeedItemValue leaves them
        // empty.
        feedItemValue = null;
        extraExtend = null;
        ltMark = null;
        if (null != data && data.getProperty() instanceof FeedItemValue) {
            feedItemValue = (FeedItemValue) data.getProperty();
            extraExtend = feedItemValue.extraExtend;

            // When the item has no extra map, ltMark stays null.
            if (extraExtend != null){
                // Only a fastjson JSON value, such as a JSONObject, is converted to LtMark. A
                // string or any other type stored under "ltMark" leaves the field null.
                ltMark = (extraExtend.get("ltMark") instanceof JSON) ?
                        JSON.toJavaObject((JSON)extraExtend.get("ltMark"),LtMark.class) : null;
            }
        }
    }

    @Override
    public void setReserve(boolean isReserve) {
        // Mutates the shared reserve object in place, so later getReserve calls see the new flag.
        // Without a reserve object, nothing changes.
        if (feedItemValue != null && feedItemValue.reserve != null) {
            feedItemValue.reserve.isReserve = isReserve;
        }
    }
}
