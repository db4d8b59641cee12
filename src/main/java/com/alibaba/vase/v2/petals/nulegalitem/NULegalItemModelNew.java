/*
 * Turns a feed item's JSON into display fields for one of three card kinds: sign, discount or
 * spike. The kind is chosen by which key appears first under extraExtend, checked in the order
 * signCard, discountCard, spikeCard. parseModel resets the fields and then fills those of the
 * chosen kind. For sign cards it also fixes todayIndex and builds dayItems, which holds one entry
 * per day plus a trailing rule entry. The getters expose these fields under the contract's names,
 * and getTitle and getSubTitle switch on cardType. setClickable later writes a claimed state back
 * into the same JSON and rebuilds dayItems, so it depends on parseModel having set itemValue and
 * todayIndex first.
 */
package com.alibaba.vase.v2.petals.nulegalitem;

import android.text.TextUtils;

import app.feed.menu.ShareInfoHolder;
import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.util.ArrayList;
import java.util.List;

public class NULegalItemModelNew extends AbsModel<ComponentItem> implements NULegalItemContractNew$Model<ComponentItem> {
    /**
     * Taken from the enclosing component's property data, not from the item, and only on the
     * sign-card path.
     */
    public String abTestKey;
    public String asacCode;

    /**
     * The item's property as set by parseModel. Its data holds the extraExtend JSON that both
     * parseModel and setClickable walk, and its action backs getAction.
     */
    public BasicItemValue itemValue;

    public String rule;
    public String title;
    public String desc;
    public String buttonText;
    public String signDesc;
    /**
     * Spike-card countdown parsed from the countDown text in cardConfig; it stays 0 when that text
     * is missing or not a whole number.
     */
    public long countDown;
    /**
     * Sign cards take this from today's clickable flag; parseModel leaves it true for the other
     * kinds.
     */
    public boolean clickable;
    public String buttonTextChange;
    public String titlePrice;
    public String priceUnit;

    public String oriPrice;

    /**
     * Holds signCard, discountCard or spikeCard once parsing has picked a kind, and null
     * otherwise. The is*Card checks and getTitle/getSubTitle switch on it.
     */
    public String cardType;

    /**
     * Returns an empty string for a null object, an absent key or a read that throws. This lets
     * callers pass a null config, as the price reads at the end of parseModel do.
     */
    public final String getStringSafely(JSONObject json, String key) {
        try {
            if (json != null && json.containsKey(key)) {
                return json.getString(key);
            }
            return "";
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * Zero-based index of today's entry in cardInfo, clamped by parseModel into the array's range;
     * buildDayItems and setClickable both index with it.
     */
    public int todayIndex;
    /**
     * Reused list: buildDayItems and parseModel clear it in place rather than replacing it, so a
     * caller holding the list from getItems sees later rebuilds.
     */
    public List<ShareInfoHolder> dayItems = new ArrayList<>();

    @Override
    public Action getAction() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.action;
        }
        return null;
    }

    @Override
    public String getButtonTextChange() {
        return this.buttonTextChange;
    }

    @Override
    public String getButtonTextNew() {
        return this.buttonText;
    }

    @Override
    public String getTitle() {
        if ("spikeCard".equals(this.cardType)) {
            return this.title;
        }
        if ("signCard".equals(this.cardType)) {
            for (ShareInfoHolder holder : this.dayItems) {
                if ("今天".equals(holder.title)) {
                    return holder.link;
                }
            }
            return "";
        }
        return "discountCard".equals(this.cardType) ? this.title : "";
    }

    @Override
    public String getSubTitle() {
        if ("spikeCard".equals(this.cardType)) {
            return this.desc;
        }
        if ("signCard".equals(this.cardType)) {
            return this.signDesc;
        }
        if ("discountCard".equals(this.cardType)) {
            return this.oriPrice;
        }
        return null;
    }

    @Override
    public String getTitleText() {
        return this.priceUnit;
    }

    @Override
    public String getRuleText() {
        return this.titlePrice;
    }

    @Override
    public long getCountDown() {
        return this.countDown;
    }

    @Override
    public String getAbTestKey() {
        return this.abTestKey;
    }

    @Override
    public boolean isSpikeCard() {
        return "spikeCard".equals(this.cardType);
    }

    @Override
    public boolean isSignCard() {
        return "signCard".equals(this.cardType);
    }

    @Override
    public String getDescText() {
        return this.cardType;
    }

    @Override
    public String getAsacCode() {
        return this.asacCode;
    }

    @Override
    public boolean isClickable() {
        return this.clickable;
    }

    @Override
    public List<ShareInfoHolder> getItems() {
        return this.dayItems;
    }

    // One entry per day of the sign card, followed by an entry that only carries the rule text
    public final void buildDayItems(JSONArray dayArray) {
        // Clearing first lets both parseModel and setClickable rebuild the list without
        // duplicating days.
        this.dayItems.clear();
        dayArray.size();
        for (int dayIndex = 0; dayIndex < dayArray.size(); dayIndex++) {
            JSONObject dayJson = dayArray.getJSONObject(dayIndex);
            // Null entries are skipped but still advance dayIndex, so labels and statuses stay
            // tied to array positions.
            if (dayJson != null) {
                ShareInfoHolder shareInfoHolder = new ShareInfoHolder();
                shareInfoHolder.position = this.todayIndex;
                // An entry is selected only when the day's buttonText equals this exact string,
                // which setClickable writes when buttonTextChange is empty.
                shareInfoHolder.selected = "已领取".equals(getStringSafely(dayJson, "buttonText"));
                // Example with todayIndex 2 over five days: indexes 0 to 2 get -1 and index 4 gets
                // 1. Index 3, the next day, keeps the holder's default status.
                if (dayIndex < this.todayIndex + 1) {
                    shareInfoHolder.status = -1;
                } else if (dayIndex > this.todayIndex + 1) {
                    shareInfoHolder.status = 1;
                }
                // position equals todayIndex here, so the today label goes to todayIndex and the
                // next label to the index after it. getTitle finds today's entry by this label.
                if (dayIndex == shareInfoHolder.position) {
                    shareInfoHolder.title = "今天";
                } else if (dayIndex == shareInfoHolder.position + 1) {
                    shareInfoHolder.title = "明天";
                } else {
                    shareInfoHolder.title = MiscUtils.appendOffset(dayIndex, 1, MiscUtils.newBuilder("Day "));
                }
                // link carries the day's title text, which getTitle returns for sign cards.
                shareInfoHolder.link = getStringSafely(dayJson, "title");
                this.dayItems.add(shareInfoHolder);
            }
        }
        ShareInfoHolder ruleItem = new ShareInfoHolder();
        ruleItem.description = this.rule;
        this.dayItems.add(ruleItem);
    }

    @Override
    public void setClickable(String clickableText) {
        JSONObject itemData;
        Node node = this.itemValue;
        if (node != null && (itemData = node.getData()) != null && itemData.containsKey("extraExtend")) {
            JSONObject extraExtend = itemData.getJSONObject("extraExtend");
            if (extraExtend != null && extraExtend.containsKey("signCard")) {
                JSONObject signCard = extraExtend.getJSONObject("signCard");
                if (signCard != null && signCard.containsKey("topInfo")) {
                    JSONObject topInfo = signCard.getJSONObject("topInfo");
                    if (topInfo != null) {
                        JSONArray cardInfo = signCard.getJSONArray("cardInfo");
                        if (cardInfo != null && !cardInfo.isEmpty()) {
                            // todayIndex comes from the last parseModel run and must still fall
                            // within cardInfo.
                            JSONObject todayInfo = cardInfo.getJSONObject(this.todayIndex);
                            if (todayInfo != null) {
                                // Only the exact text "true" makes the card clickable; anything
                                // else, including null, clears the flag.
                                this.clickable = "true".equals(clickableText);
                                todayInfo.put("clickable", (Object) clickableText);
                                // With no buttonTextChange, the fixed string is written, and
                                // buildDayItems treats it as selected. A non-empty
                                // buttonTextChange replaces it, so that day is marked selected
                                // only if the change text equals that string.
                                if (!TextUtils.isEmpty(this.buttonTextChange)) {
                                    todayInfo.put("buttonText", (Object) this.buttonTextChange);
                                } else {
                                    todayInfo.put("buttonText", (Object) "已领取");
                                }
                                buildDayItems(cardInfo);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        // itemValue is replaced only for a BasicItemValue property; otherwise any earlier
        // itemValue stays in use for the reads below.
        if (componentItem != null && componentItem.getProperty() instanceof BasicItemValue) {
            this.itemValue = (BasicItemValue) componentItem.getProperty();
        }
        this.rule = "";
        this.title = "";
        this.desc = "";
        this.buttonText = "";
        this.signDesc = "";
        this.countDown = 0;
        this.clickable = false;
        this.buttonTextChange = "";
        this.asacCode = "";
        this.cardType = null;
        this.dayItems.clear();
        // This overrides the false set a few lines above, so discount and spike cards end up
        // clickable; the sign-card path then sets the flag from data.
        this.clickable = true;
        this.oriPrice = "";
        JSONObject data = this.itemValue.getData();
        if (data != null && data.containsKey("extraExtend")) {
            JSONObject extraExtend = data.getJSONObject("extraExtend");
            if (extraExtend != null) {
                JSONObject cardConfig = null;
                if (extraExtend.containsKey("signCard")) {
                    // abTestKey is read only when the component, its property and the component
                    // data are all present.
                    if (!(componentItem == null || componentItem.getComponent() == null || componentItem.getComponent().getProperty() == null || MiscUtils.getComponentData(componentItem) == null)) {
                        this.abTestKey = getStringSafely(componentItem.getComponent().getProperty().getData(), "abTestKey");
                    }
                    JSONObject signCard = extraExtend.getJSONObject("signCard");
                    if (signCard != null && signCard.containsKey("topInfo")) {
                        JSONObject topInfo = signCard.getJSONObject("topInfo");
                        if (topInfo != null) {
                            getStringSafely(topInfo, "cardTitle");
                            getStringSafely(topInfo, "popBg");
                            this.rule = getStringSafely(topInfo, "rule");
                            this.asacCode = getStringSafely(topInfo, "asacCode");
                            String todayIndexText = getStringSafely(topInfo, "todayIndex");
                            JSONArray cardInfo = signCard.getJSONArray("cardInfo");
                            if (cardInfo != null && !cardInfo.isEmpty()) {
                                // The data is one-based, so "3" gives 2. Zero and negative values
                                // clamp to 0, values past the end clamp to the last entry, and
                                // unparseable text leaves 0.
                                this.todayIndex = 0;
                                try {
                                    this.todayIndex = Integer.parseInt(todayIndexText) - 1;
                                    if (this.todayIndex < 0) {
                                        this.todayIndex = 0;
                                    } else if (this.todayIndex >= cardInfo.size()) {
                                        this.todayIndex = cardInfo.size() - 1;
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                                // After clamping, the index always lies inside cardInfo, so this
                                // lookup stays in range. A null entry at that index still ends
                                // parsing.
                                JSONObject todayInfo = cardInfo.getJSONObject(this.todayIndex);
                                if (todayInfo != null) {
                                    getStringSafely(todayInfo, "bgPic");
                                    getStringSafely(todayInfo, "chosenHeadBgPic");
                                    this.buttonText = getStringSafely(todayInfo, "buttonText");
                                    this.buttonTextChange = getStringSafely(todayInfo, "buttonTextChange");
                                    getStringSafely(todayInfo, "title");
                                    this.signDesc = getStringSafely(todayInfo, "desc");
                                    this.clickable = "true".equals(getStringSafely(todayInfo, "clickable"));
                                    // cardType is set only after the day list is built, and every
                                    // early return in this branch comes before this point. A sign
                                    // card that stops early therefore keeps cardType null.
                                    buildDayItems(cardInfo);
                                    this.cardType = "signCard";
                                } else {
                                    return;
                                }
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else if (extraExtend.containsKey("discountCard")) {
                    JSONObject discountCard = extraExtend.getJSONObject("discountCard");
                    if (discountCard != null && discountCard.containsKey("cardConfig")) {
                        // cardType is set before cardConfig is checked, so a null cardConfig still
                        // yields a discount card whose texts stay empty.
                        this.cardType = "discountCard";
                        getStringSafely(discountCard, "title");
                        cardConfig = discountCard.getJSONObject("cardConfig");
                        if (cardConfig != null) {
                            getStringSafely(cardConfig, "bgPic");
                            this.buttonText = getStringSafely(cardConfig, "buttonText");
                            getStringSafely(cardConfig, "icon");
                            this.title = getStringSafely(cardConfig, "title");
                            this.desc = getStringSafely(cardConfig, "desc");
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else if (extraExtend.containsKey("spikeCard")) {
                    JSONObject spikeCard = extraExtend.getJSONObject("spikeCard");
                    if (spikeCard == null || !spikeCard.containsKey("cardConfig")) {
                        return;
                    }
                    this.cardType = "spikeCard";
                    getStringSafely(spikeCard, "title");
                    JSONObject spikeConfig = spikeCard.getJSONObject("cardConfig");
                    if (spikeConfig == null) {
                        return;
                    }
                    cardConfig = spikeConfig;
                    getStringSafely(spikeConfig, "bgPic");
                    this.buttonText = getStringSafely(spikeConfig, "buttonText");
                    getStringSafely(spikeConfig, "buttonImg");
                    try {
                        // An absent countDown reads as an empty string, which parseLong rejects,
                        // so countDown stays 0 from the reset. For example, "90" gives 90.
                        this.countDown = Long.parseLong(getStringSafely(spikeConfig, "countDown"));
                    } catch (Exception unused) {
                    }
                    this.title = getStringSafely(spikeConfig, "title");
                    this.desc = getStringSafely(spikeConfig, "desc");
                    // These returns for a missing or empty titleStyle come before the price reads
                    // below, so such spike cards skip them.
                    if (!spikeConfig.containsKey("titleStyle")) {
                        return;
                    }
                    JSONArray titleStyles = spikeConfig.getJSONArray("titleStyle");
                    if (titleStyles == null || titleStyles.isEmpty()) {
                        return;
                    }
                    // Only two or more styles replace the title, using the first style's content;
                    // a single style leaves the title from cardConfig.
                    if (titleStyles.size() >= 2) {
                        this.title = getStringSafely(titleStyles.getJSONObject(0), "content");
                        getStringSafely(titleStyles.getJSONObject(1), "content");
                    }
                }
                // Sign cards reach here with cardConfig null, so the price fields become empty
                // strings. Discount and spike cards read them from cardConfig, under all-lowercase
                // keys.
                JSONObject priceConfig = cardConfig;
                this.titlePrice = getStringSafely(priceConfig, "titleprice");
                this.priceUnit = getStringSafely(priceConfig, "priceunit");
                this.oriPrice = getStringSafely(priceConfig, "oriprice");
                DebugConfig.isDebuggable();
            }
        }
    }
}
