/*
 * Turns a ComponentItem's JSON into texts and flags for one of three card kinds, chosen by which
 * key of extraExtend is present, checked in the order signCard, discountCard, spikeCard.
 * parseModel resets the fields and fills them. The getters then choose per card type which field
 * to return; for example, the sub-title comes from desc, oriPrice or subTitle. For sign cards,
 * buildDayList turns the cardInfo array into ShareInfoHolder rows, and setClickable writes a new
 * state into today's cardInfo entry and rebuilds those rows. getStringSafe supplies "" for missing
 * keys so the parsing needs no per-key null checks.
 */
package com.alibaba.vase.v2.petals.nulegalMiniitem;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.feed.menu.ShareInfoHolder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.util.ArrayList;
import java.util.List;

public class NULegalMiniItemModelNew extends AbsModel<ComponentItem> implements NULegalMiniItemContractNew$Model<ComponentItem> {
   public String asacCode;
   public BasicItemValue itemValue;
   public String rule;
   public String title;
   public String subTitle;
   public String buttonText;
   public String desc;
   public String buttonTextChange;
   public String abTestKey;
   public long countDown;
   public String titlePrice;
   public String priceUnit;
   public String oriPrice;
   public boolean clickable;
   public String cardType;
   /**
    * Zero-based index of today's entry in cardInfo, clamped by parseModel to the array bounds.
    * Both buildDayList and setClickable index with it.
    */
   public int todayIndex;
   /**
    * Rows for the rule dialog: one per non-null cardInfo entry, plus a final row that carries only
    * the rule text.
    */
   public List<ShareInfoHolder> dayList = new ArrayList<>();

   @Override
   public long getCountDown() {
      return this.countDown;
   }

   @Override
   public String getTitlePrice() {
      return this.titlePrice;
   }

   @Override
   public String getCardType() {
      return this.cardType;
   }

   @Override
   public String getPriceUnit() {
      return this.priceUnit;
   }

   /**
    * Returns "" when the object is null, when the key is absent, or when reading it throws, so
    * callers can chain reads on partial JSON.
    */
   public final String getStringSafe(JSONObject object, String key) {
      try {
         if(object != null && object.containsKey(key)) {
            return object.getString(key);
         }
      } catch (Exception e) {
      }

      return "";
   }

   @Override
   public String getButtonText() {
      return this.buttonText;
   }

   /**
    * Rebuilds dayList from scratch; array must be non-null. Every row gets position = todayIndex.
    * Example with todayIndex 2 and five entries: indexes 0 to 2 get status -1, index 4 gets 1, and
    * index 3 keeps the holder's default status. The titles are Day 1, Day 2, 今天, 明天, Day 5.
    */
   public final void buildDayList(JSONArray array) {
      this.dayList.clear();
      array.size();
      for(int i = 0; i < array.size(); i++) {
         JSONObject dayObject = array.getJSONObject(i);
         if(dayObject != null) {
            ShareInfoHolder holder = new ShareInfoHolder();
            holder.position = this.todayIndex;
            // A row is selected only when its buttonText is exactly "已领取".
            holder.selected = "已领取".equals(this.getStringSafe(dayObject, "buttonText"));
            int tomorrow = this.todayIndex + 1;
            // Today itself also satisfies i < tomorrow, so it is marked -1 like the past days.
            if(i < tomorrow) {
               holder.status = -1;
            } else if(i > tomorrow) {
               holder.status = 1;
            }

            int position = holder.position;
            if(i == position) {
               holder.title = "今天";
            } else if(i == ++position) {
               holder.title = "明天";
            } else {
               holder.title = "Day " + (i + 1);
            }

            // The day's title text is kept in link, and getTitle reads it back from the 今天 row.
            holder.link = this.getStringSafe(dayObject, "title");
            this.dayList.add(holder);
         }
      }

      // trailing entry carries the rule text
      ShareInfoHolder ruleHolder = new ShareInfoHolder();
      ruleHolder.description = this.rule;
      this.dayList.add(ruleHolder);
   }

   /**
    * Follows the same JSON path as parseModel and returns silently if any level is missing,
    * leaving clickable unchanged. Otherwise it puts the new clickable text and a button text into
    * today's entry of the cardInfo array, then rebuilds dayList from that array. Example: with
    * buttonTextChange empty, the button text becomes "已领取", so today's rebuilt row is selected. A
    * non-empty buttonTextChange that differs from that literal leaves selected false.
    */
   @Override
   public void setClickable(String clickableText) {
      BasicItemValue itemValue = this.itemValue;
      if(itemValue == null) {
         return;
      }

      JSONObject data = itemValue.getData();
      if(data != null && data.containsKey("extraExtend")) {
         JSONObject extraExtend = data.getJSONObject("extraExtend");
         if(extraExtend == null) {
            return;
         }

         if(extraExtend.containsKey("signCard")) {
            JSONObject signCard = extraExtend.getJSONObject("signCard");
            if(signCard != null && signCard.containsKey("topInfo")) {
               if(signCard.getJSONObject("topInfo") == null) {
                  return;
               }

               JSONArray cardInfo = signCard.getJSONArray("cardInfo");
               if(cardInfo != null && !cardInfo.isEmpty()) {
                  // Uses todayIndex from the last parseModel, which was clamped to the array size
                  // at that time.
                  JSONObject today = cardInfo.getJSONObject(this.todayIndex);
                  if(today == null) {
                     return;
                  }

                  // Only the exact text "true" makes the card clickable.
                  this.clickable = "true".equals(clickableText);
                  today.put("clickable", clickableText);
                  if(!TextUtils.isEmpty(this.buttonTextChange)) {
                     today.put("buttonText", this.buttonTextChange);
                  } else {
                     today.put("buttonText", "已领取");
                  }

                  this.buildDayList(cardInfo);
               }
            }
         }
      }
   }

   @Override
   public boolean isSignCard() {
      return "signCard".equals(this.cardType);
   }

   @Override
   public Action getAction() {
      BasicItemValue itemValue = this.itemValue;
      return itemValue != null ? itemValue.action : null;
   }

   @Override
   public String getSubTitle() {
      // The sub-title source depends on card type: spike uses cardConfig desc, sign uses today's
      // desc, discount uses oriprice. Any other or null type gives null.
      return "spikeCard".equals(this.cardType) ? this.subTitle : ("signCard".equals(this.cardType) ? this.desc : ("discountCard".equals(this.cardType) ? this.oriPrice : null));
   }

   @Override
   public String getTitle() {
      // For sign cards the title is today's "title" read through dayList, or "" when no entry
      // for today was built.
      if("signCard".equals(this.cardType)) {
         for(ShareInfoHolder holder : this.dayList) {
            if("今天".equals(holder.title)) {
               return holder.link;
            }
         }

         return "";
      }

      // Spike and discount both use title; an unknown or null cardType gives "".
      return "spikeCard".equals(this.cardType) ? this.title : ("discountCard".equals(this.cardType) ? this.title : "");
   }

   @Override
   public String getAsacCode() {
      return this.asacCode;
   }

   /**
    * Each early return below leaves the fields at their reset values. titlePrice and priceUnit are
    * the exception: they are written only at the end, so they keep earlier values unless that
    * point is reached.
    */
   @Override
   public void parseModel(ComponentItem item) {
      if(item != null && item.getProperty() instanceof BasicItemValue) {
         this.itemValue = (BasicItemValue) item.getProperty();
      }

      // Reset so a reused model does not show the previous card's text. todayIndex, titlePrice
      // and priceUnit are not reset here.
      this.cardType = null;
      this.rule = "";
      this.title = "";
      this.subTitle = "";
      this.buttonText = "";
      this.desc = "";
      this.countDown = 0L;
      this.clickable = false;
      this.buttonTextChange = "";
      this.asacCode = "";
      this.dayList.clear();
      this.clickable = true;
      this.oriPrice = "";
      JSONObject data = this.itemValue.getData();
      if(data != null && data.containsKey("extraExtend")) {
         JSONObject extraExtend = data.getJSONObject("extraExtend");
         if(extraExtend == null) {
            return;
         }

         // Stays null on the sign-card path, so the three price reads at the end give "" for sign
         // cards.
         JSONObject cardConfig = null;
         if(extraExtend.containsKey("signCard")) {
            if(item != null && item.getComponent() != null && item.getComponent().getProperty() != null
                  && item.getComponent().getProperty().getData() != null) {
               // abTestKey is read from the component's data rather than the item's, and only on
               // the sign-card path.
               this.abTestKey = this.getStringSafe(item.getComponent().getProperty().getData(), "abTestKey");
            }

            JSONObject signCard = extraExtend.getJSONObject("signCard");
            // Without topInfo, cardType stays null, so every type-keyed getter falls back to its
            // default.
            if(signCard == null || !signCard.containsKey("topInfo")) {
               return;
            }

            this.cardType = "signCard";
            JSONObject topInfo = signCard.getJSONObject("topInfo");
            if(topInfo == null) {
               return;
            }

            this.getStringSafe(topInfo, "cardTitle");
            this.getStringSafe(topInfo, "popBg");
            this.rule = this.getStringSafe(topInfo, "rule");
            this.asacCode = this.getStringSafe(topInfo, "asacCode");
            String todayIndexText = this.getStringSafe(topInfo, "todayIndex");
            JSONArray cardInfo = signCard.getJSONArray("cardInfo");
            if(cardInfo == null || cardInfo.isEmpty()) {
               return;
            }

            // Set before parsing so that empty or non-numeric text, which makes parseInt throw
            // before the assignment, leaves index 0. Examples with five entries: "3" gives 2, "0"
            // gives -1 and then 0, and "9" gives 8 and then 4.
            this.todayIndex = 0;
            try {
               // todayIndex is 1-based in the data
               if((this.todayIndex = Integer.parseInt(todayIndexText) - 1) < 0) {
                  this.todayIndex = 0;
               } else if(this.todayIndex >= cardInfo.size()) {
                  this.todayIndex = cardInfo.size() - 1;
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            JSONObject today = cardInfo.getJSONObject(this.todayIndex);
            if(today == null) {
               return;
            }

            this.getStringSafe(today, "bgPic");
            this.getStringSafe(today, "chosenHeadBgPic");
            this.buttonText = this.getStringSafe(today, "buttonText");
            this.buttonTextChange = this.getStringSafe(today, "buttonTextChange");
            this.getStringSafe(today, "title");
            this.desc = this.getStringSafe(today, "desc");
            this.clickable = "true".equals(this.getStringSafe(today, "clickable"));
            // Runs after todayIndex is final, because buildDayList labels rows relative to it.
            this.buildDayList(cardInfo);
         } else if(extraExtend.containsKey("discountCard")) {
            JSONObject discountCard = extraExtend.getJSONObject("discountCard");
            if(discountCard == null || !discountCard.containsKey("cardConfig")) {
               return;
            }

            this.cardType = "discountCard";
            this.getStringSafe(discountCard, "title");
            cardConfig = discountCard.getJSONObject("cardConfig");
            if(cardConfig == null) {
               return;
            }

            this.getStringSafe(cardConfig, "bgPic");
            this.buttonText = this.getStringSafe(cardConfig, "buttonText");
            this.getStringSafe(cardConfig, "icon");
            this.title = this.getStringSafe(cardConfig, "title");
            this.subTitle = this.getStringSafe(cardConfig, "desc");
         } else if(extraExtend.containsKey("spikeCard")) {
            JSONObject spikeCard = extraExtend.getJSONObject("spikeCard");
            if(spikeCard == null || !spikeCard.containsKey("cardConfig")) {
               return;
            }

            this.cardType = "spikeCard";
            this.getStringSafe(spikeCard, "title");
            cardConfig = spikeCard.getJSONObject("cardConfig");
            if(cardConfig == null) {
               return;
            }

            this.getStringSafe(cardConfig, "bgPic");
            this.buttonText = this.getStringSafe(cardConfig, "buttonText");
            this.getStringSafe(cardConfig, "buttonImg");

            // Empty or non-numeric text leaves the reset value 0.
            try {
               this.countDown = Long.parseLong(this.getStringSafe(cardConfig, "countDown"));
            } catch (Exception e) {
            }

            this.title = this.getStringSafe(cardConfig, "title");
            this.subTitle = this.getStringSafe(cardConfig, "desc");
            // Returning here skips the price reads below, so a spike card without titleStyle keeps
            // titlePrice and priceUnit from earlier.
            if(!cardConfig.containsKey("titleStyle")) {
               return;
            }

            JSONArray titleStyle = cardConfig.getJSONArray("titleStyle");
            if(titleStyle == null || titleStyle.isEmpty()) {
               return;
            }

            // With two or more style entries, the first entry's content replaces the title; a
            // single entry keeps cardConfig's title.
            if(titleStyle.size() >= 2) {
               this.title = this.getStringSafe(titleStyle.getJSONObject(0), "content");
               this.getStringSafe(titleStyle.getJSONObject(1), "content");
            }
         }

         // Reached by discount and spike cards with a full config, by sign cards (cardConfig is
         // null, so "" results), and when extraExtend has none of the three keys.
         this.titlePrice = this.getStringSafe(cardConfig, "titleprice");
         this.priceUnit = this.getStringSafe(cardConfig, "priceunit");
         this.oriPrice = this.getStringSafe(cardConfig, "oriprice");
         DebugConfig.isDebug();
      }
   }

   @Override
   public String getButtonTextChange() {
      return this.buttonTextChange;
   }

   @Override
   public List<ShareInfoHolder> getDayList() {
      return this.dayList;
   }

   @Override
   public boolean isSpikeCard() {
      return "spikeCard".equals(this.cardType);
   }

   @Override
   public boolean isClickable() {
      return this.clickable;
   }

   @Override
   public String getAbTestKey() {
      return this.abTestKey;
   }
}
