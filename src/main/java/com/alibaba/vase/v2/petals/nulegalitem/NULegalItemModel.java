/*
 * Turns an item's JSON into the fields a legal-item card shows, for three kinds: a sign card with
 * per-day entries, a discount card, and a spike card carrying a countdown. parseModel resets the
 * text fields, picks the first kind whose key appears under data.extraExtend, and fills fields
 * from it. For sign cards it also builds items. setClickable later walks the same JSON path,
 * writes the new state into today's entry and rebuilds items. It therefore depends on itemValue
 * and todayIndex from an earlier parseModel.
 */
package com.alibaba.vase.v2.petals.nulegalitem;

import android.text.TextUtils;

import app.feed.menu.ShareInfoHolder;
import app.core.arch.item.ComponentItem;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.util.ArrayList;
import java.util.List;

public class NULegalItemModel extends AbsModel<ComponentItem> implements NULegalItemContract$Model<ComponentItem> {

    /**
     * Taken from the ComponentItem in parseModel; its data JSON is read by parseModel and written
     * to by setClickable.
     */
    public BasicItemValue itemValue;
    public String bgPic;
    public String chosenHeadBgPic;
    public String cardTitle;
    public String title;
    public String rule;
    public String desc;
    public String buttonText;
    public String signDesc;
    public long countDown;
    /**
     * Set only by parseModel when a kind's required inner key is present; the is*Card checks
     * compare against it.
     */
    public String cardType;
    public String contentTitle;
    public String secondaryTitle;
    public boolean clickable;
    public String buttonTextChange;
    public String buttonImg;
    public String asacCode;
    public String abTestKey;
    /**
     * Zero-based index of today's entry in cardInfo, clamped by parseModel to the array's range.
     */
    public int todayIndex;
    /**
     * Never reassigned: parseModel, buildDayItems and setClickable clear and refill this same
     * list, which getItems hands out as is.
     */
    public List<ShareInfoHolder> items = new ArrayList<>();
    public String popBg;

    @Override
    public boolean isSpikeCard() {
        return "spikeCard".equals(cardType);
    }

    @Override
    public String getPopBg() {
        return popBg;
    }

    @Override
    public long getCountDown(){
        return countDown;
    }

    @Override
    public String getCardTitle() {
        return cardTitle;
    }

    @Override
    public String getButtonText(){
        return buttonText;
    }

    @Override
    public String getDesc(){
        return desc;
    }

    @Override
    public int getTodayIndex() {
        return todayIndex;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Returns "" when the object is null, lacks the key, or the read throws. Callers can therefore
     * pass possibly missing objects without null checks.
     */
    public final String getJsonString(JSONObject jsonObject,String key){
        try{
            if (jsonObject != null && jsonObject.containsKey(key)){
                return jsonObject.getString(key);
            }
        }catch (Exception e){
        }
        return "";
    }

    /**
     * Expects a non-null array; both callers pass one already checked to be non-empty.
     */
    public final void buildDayItems(JSONArray cardInfoArray){
        items.clear();
        for (int i=0;i<cardInfoArray.size();i++){
            JSONObject item = cardInfoArray.getJSONObject(i);
            // A null entry is skipped but still uses up its index i, so labels and statuses stay
            // tied to array positions.
            if (item == null){
                continue;
            }
            ShareInfoHolder itemHolder = new ShareInfoHolder();
            itemHolder.position = todayIndex;
            // Selected when the entry's buttonText equals the fixed label setClickable writes as
            // its fallback.
            itemHolder.selected = ("已领取".equals(getJsonString(item,"buttonText")));
            // Status is -1 for today and earlier and 1 from the day after tomorrow on; tomorrow
            // keeps the holder's default. With todayIndex 2, i from 0 to 2 gives -1, i 3 is left
            // alone, and i from 4 up gives 1.
            if (i < todayIndex + 1){
                itemHolder.status = -1;
            }else if (i > todayIndex + 1){
                itemHolder.status = 1;
            }
            // Today and tomorrow get fixed labels; any other day gets a "Day " label built by
            // MiscUtils.appendSum from i and 1.
            if (i == itemHolder.position){
                itemHolder.title = "今天";
            }else if (i == itemHolder.position + 1){
                itemHolder.title = "明天";
            }else {
                itemHolder.title =  MiscUtils.appendSum(i,1,MiscUtils.newBuilder("Day "));
            }
            itemHolder.link = getJsonString(item,"title");
            items.add(itemHolder);
        }

        // One extra holder carrying only the rule is always appended, so the list holds one more
        // entry than the non-null days.
        ShareInfoHolder itemHolder = new ShareInfoHolder();
        itemHolder.description = rule;
        items.add(itemHolder);
    }


    @Override
    public boolean isDiscountCard() {
        return "discountCard".equals(cardType);
    }

    @Override
    public void setClickable(String clickable) {
        // Does nothing unless the data still has signCard with topInfo, a non-empty cardInfo and a
        // non-null entry at todayIndex.
        if (itemValue == null){
            return;
        }
        JSONObject data = itemValue.getData();
        if (data != null && data.containsKey("extraExtend")){
            JSONObject extraExtend = data.getJSONObject("extraExtend");
            if (extraExtend == null){
                return;
            }
            if (extraExtend.containsKey("signCard")){
                JSONObject signCard = extraExtend.getJSONObject("signCard");
                if (signCard != null && signCard.containsKey("topInfo")){
                    JSONObject topInfoObject = signCard.getJSONObject("topInfo");
                    if (topInfoObject == null){
                        return;
                    }
                    JSONArray cardInfoArray = signCard.getJSONArray("cardInfo");
                    if (cardInfoArray != null && !cardInfoArray.isEmpty()){
                        JSONObject curCardInfo = cardInfoArray.getJSONObject(todayIndex);
                        if (curCardInfo == null){
                            return;
                        }
                        // Only the exact text "true" makes the card clickable; the raw string also
                        // goes into today's JSON so a later parseModel reads it back.
                        this.clickable = "true".equals(clickable);
                        curCardInfo.put("clickable",clickable);
                        // Writes buttonTextChange into today's JSON when set, else the fixed label
                        // that buildDayItems reads as selected. The buttonText field keeps its
                        // parsed value until the next parseModel.
                        if (!TextUtils.isEmpty(buttonTextChange)){
                            curCardInfo.put("buttonText",buttonTextChange);
                        }else {
                            curCardInfo.put("buttonText","已领取");
                        }
                        buildDayItems(cardInfoArray);
                    }
                }
            }
        }
    }

    @Override
    public boolean isSignCard() {
        return "signCard".equals(cardType);
    }

    @Override
    public String getChosenHeadBgPic() {
        return chosenHeadBgPic;
    }

    @Override
    public String getBgPic() {
        return bgPic;
    }

    @Override
    public Action getAction() {
        // Null until a BasicItemValue has been taken from an item.
        return itemValue != null ? itemValue.action : null;
    }

    @Override
    public String getContentTitle() {
        return contentTitle;
    }

    @Override
    public String getRule() {
        return rule;
    }

    @Override
    public String getSignDesc() {
        return signDesc;
    }

    @Override
    public String getSecondaryTitle() {
        return secondaryTitle;
    }

    @Override
    public String getAsacCode() {
        return asacCode;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        // itemValue is replaced only when the item carries a BasicItemValue; otherwise the earlier
        // one is kept and read below.
        if (componentItem != null) {
            if (componentItem.getProperty() instanceof BasicItemValue) {
                itemValue = (BasicItemValue) componentItem.getProperty();
            }
        }
        // Reset so a kind that does not set a field leaves it empty. cardType, abTestKey, popBg
        // and todayIndex are not reset here and keep earlier values unless the new data sets them.
        bgPic = null;
        chosenHeadBgPic = null;
        cardTitle = "";
        title = "";
        rule = "";
        contentTitle = "";
        desc = "";
        buttonText = "";
        signDesc = "";
        countDown = 0;
        secondaryTitle = "";
        clickable = false;
        buttonTextChange = "";
        buttonImg = "";
        asacCode = "";
        items.clear();
        JSONObject data = itemValue.getData();
        if (data != null && data.containsKey("extraExtend")){
            JSONObject extraExtend = data.getJSONObject("extraExtend");
            if (extraExtend == null){
                return;
            }
            // Kinds are checked in the order signCard, discountCard, spikeCard, and only the first
            // key found is parsed.
            if (extraExtend.containsKey("signCard")){
                // abTestKey comes from the component's own data, not from the item's.
                if (componentItem!=null&&componentItem.getComponent()!=null&& componentItem.getComponent().getProperty()!=null){
                    if (MiscUtils.getComponentData(componentItem)!=null){
                        abTestKey=getJsonString(componentItem.getComponent().getProperty().getData(),"abTestKey");
                    }
                }
                JSONObject signCard = extraExtend.getJSONObject("signCard");
                if (signCard != null && signCard.containsKey("topInfo")){
                    // cardType is set before topInfo is checked for null, so a null topInfo leaves
                    // a sign card with only reset fields.
                    cardType = "signCard";
                    JSONObject topInfoObject = signCard.getJSONObject("topInfo");
                    if (topInfoObject == null){
                        return;
                    }
                    cardTitle = getJsonString(topInfoObject,"cardTitle");
                    popBg = getJsonString(topInfoObject,"popBg");
                    rule = getJsonString(topInfoObject,"rule");
                    asacCode = getJsonString(topInfoObject,"asacCode");
                    String todayIndexStr = getJsonString(topInfoObject,"todayIndex");
                    JSONArray cardInfoArray = signCard.getJSONArray("cardInfo");
                    if (cardInfoArray != null && !cardInfoArray.isEmpty()){
                        // The JSON value is 1-based. With 7 entries, "3" gives 2, "0" clamps to 0
                        // and "9" clamps to 6. A non-number makes parseInt throw, so the index
                        // stays 0.
                        todayIndex = 0;
                        try{
                            todayIndex = Integer.parseInt(todayIndexStr) - 1;
                            if (todayIndex < 0){
                                todayIndex = 0;
                            }else if (todayIndex >= cardInfoArray.size()){
                                todayIndex = cardInfoArray.size() - 1;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Today's entry supplies the pictures, button texts, title, description
                        // (into signDesc) and clickable flag.
                        JSONObject curCardInfo = cardInfoArray.getJSONObject(todayIndex);
                        if (curCardInfo == null){
                            return;
                        }
                        bgPic = getJsonString(curCardInfo,"bgPic");
                        chosenHeadBgPic = getJsonString(curCardInfo,"chosenHeadBgPic");
                        buttonText = getJsonString(curCardInfo,"buttonText");
                        buttonTextChange = getJsonString(curCardInfo,"buttonTextChange");
                        title = getJsonString(curCardInfo,"title");
                        signDesc = getJsonString(curCardInfo,"desc");
                        buttonImg = "";
                        clickable = "true".equals(getJsonString(curCardInfo,"clickable"));

                        buildDayItems(cardInfoArray);
                    }
                }
            }else if (extraExtend.containsKey("discountCard")){
                JSONObject discountCard = extraExtend.getJSONObject("discountCard");
                if (discountCard != null && discountCard.containsKey("cardConfig")){
                    cardType = "discountCard";
                    // The card title comes from the discountCard object and the rest from
                    // cardConfig, whose icon fills chosenHeadBgPic.
                    cardTitle = getJsonString(discountCard,"title");
                    JSONObject cardConfig = discountCard.getJSONObject("cardConfig");
                    if (cardConfig == null){
                        return;
                    }
                    bgPic = getJsonString(cardConfig,"bgPic");
                    buttonText = getJsonString(cardConfig,"buttonText");
                    chosenHeadBgPic = getJsonString(cardConfig,"icon");
                    contentTitle = getJsonString(cardConfig,"title");
                    desc = getJsonString(cardConfig,"desc");
                }
            }else if (extraExtend.containsKey("spikeCard")){
                JSONObject spikeCard = extraExtend.getJSONObject("spikeCard");
                if (spikeCard != null && spikeCard.containsKey("cardConfig")){
                    cardType = "spikeCard";
                    cardTitle = getJsonString(spikeCard,"title");
                    JSONObject cardConfig = spikeCard.getJSONObject("cardConfig");
                    if (cardConfig == null){
                        return;
                    }
                    bgPic = getJsonString(cardConfig,"bgPic");
                    buttonText = getJsonString(cardConfig,"buttonText");
                    buttonImg = getJsonString(cardConfig,"buttonImg");
                    try{
                        // A missing countDown reads as "" and, like other non-numeric text, makes
                        // parseLong throw, leaving the 0 set above.
                        countDown = Long.parseLong(getJsonString(cardConfig,"countDown"));
                    }catch (Exception e){}
                    contentTitle = getJsonString(cardConfig,"title");
                    desc = getJsonString(cardConfig,"desc");

                    // Without titleStyle, the plain cardConfig title stays as contentTitle and
                    // secondaryTitle stays empty.
                    if (!cardConfig.containsKey("titleStyle")){
                        return;
                    }

                    JSONArray titleStyleArray = cardConfig.getJSONArray("titleStyle");
                    // With at least two styles, the first two entries' content replace
                    // contentTitle and fill secondaryTitle; further entries are ignored.
                    if(titleStyleArray != null && !titleStyleArray.isEmpty()
                            && titleStyleArray.size()>=2 ) {
                        JSONObject primaryTitleObject = titleStyleArray.getJSONObject(0);
                        contentTitle = getJsonString(primaryTitleObject, "content");
                        JSONObject secondaryTitleObject = titleStyleArray.getJSONObject(1);
                        secondaryTitle = getJsonString(secondaryTitleObject, "content");
                    }
                }
            }
        }
    }

    @Override
    public String getButtonTextChange() {
        return buttonTextChange;
    }

    @Override
    public String getButtonImg() {
        return buttonImg;
    }

    @Override
    public List<ShareInfoHolder> getItems() {
        return items;
    }

    @Override
    public boolean isClickable() {
        return clickable;
    }

    @Override
    public String getAbTestKey() {
        return abTestKey;
    }
}
