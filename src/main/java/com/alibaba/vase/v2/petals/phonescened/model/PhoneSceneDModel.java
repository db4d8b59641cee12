/*
 * parseModel copies the subtitle, image, action and four style strings out of a BasicItemValue
 * item property. getEllipsizedSubtitle measures with a static TextPaint and static widths,
 * resolved once from the first context that asks. It cuts the subtitle to fit the available width
 * and caches the cut text in the item's extraExtend under "subtitle", so later calls, and other
 * users of the same item data, reuse it.
 */
package com.alibaba.vase.v2.petals.phonescened.model;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.core.switches.remote.SwitchUtil;

import com.alibaba.vase.v2.petals.phonescened.contract.PhoneSceneDContract$Model;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;

import java.util.HashMap;

public class PhoneSceneDModel extends AbsModel<ComponentItem> implements PhoneSceneDContract$Model<ComponentItem> {
    /**
     * These three statics are shared by all instances and filled on first use; 0 or null means not
     * yet resolved.
     */
    public static int maxTextWidth;
    public static int padding;
    public static TextPaint subtitlePaint;
    public Action action;
    public BasicItemValue itemValue;
    public String subtitle;
    /**
     * These stay null when the item has no extraExtend map.
     */
    public String icon = null;
    public String imageUrl = null;
    public String textColor = null;
    public String titleBgFromColor = null;
    public String titleBgToColor = null;

    @Override // com.alibaba.vase.v2.petals.phonescened.contract.PhoneSceneDContract$Model
    public Action getAction() {
        return this.action;
    }

    @Override // com.alibaba.vase.v2.petals.phonescened.contract.PhoneSceneDContract$Model
    public String getIcon() {
        return this.icon;
    }

    @Override // com.alibaba.vase.v2.petals.phonescened.contract.PhoneSceneDContract$Model
    public String getImageUrl() {
        return this.imageUrl;
    }

    @Override // com.alibaba.vase.v2.petals.phonescened.contract.PhoneSceneDContract$Model
    public String getTextColor() {
        return this.textColor;
    }

    @Override // com.alibaba.vase.v2.petals.phonescened.contract.PhoneSceneDContract$Model
    public String getTitleBgFromColor() {
        return this.titleBgFromColor;
    }

    @Override // com.alibaba.vase.v2.petals.phonescened.contract.PhoneSceneDContract$Model
    public String getTitleBgToColor() {
        return this.titleBgToColor;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        // A null item or a non-BasicItemValue property leaves every field as the previous parse
        // left it.
        if (componentItem != null && componentItem.getProperty() != null && (componentItem.getProperty() instanceof BasicItemValue)) {
            this.itemValue = (BasicItemValue) componentItem.getProperty();
            this.subtitle = this.itemValue.subtitle;
            this.imageUrl = this.itemValue.img;
            this.action = this.itemValue.action;
            if (this.itemValue.extraExtend != null) {
                // String.valueOf turns a missing key into the text "null", not a null reference,
                // so these fields can hold "null".
                this.icon = String.valueOf(this.itemValue.extraExtend.get("icon"));
                this.textColor = String.valueOf(this.itemValue.extraExtend.get("textColor"));
                this.titleBgFromColor = String.valueOf(this.itemValue.extraExtend.get("titleBgFromColor"));
                this.titleBgToColor = String.valueOf(this.itemValue.extraExtend.get("titleBgToColor"));
            }
        }
    }

    @Override // com.alibaba.vase.v2.petals.phonescened.contract.PhoneSceneDContract$Model
    public String getEllipsizedSubtitle(Context context) {
        // Null or empty subtitles give "", never null.
        if (TextUtils.isEmpty(this.subtitle)) {
            return "";
        }
        if (SwitchUtil.isSubtitleTruncationDisabled()) {
            return this.subtitle;
        }
        if (subtitlePaint == null) {
            subtitlePaint = new TextPaint();
            subtitlePaint.setColor(-6710887);
            subtitlePaint.setTextSize((float) context.getResources().getDimensionPixelOffset(R.dimen.resource_size_9));
        }
        if (maxTextWidth == 0) {
            maxTextWidth = context.getResources().getDimensionPixelOffset(R.dimen.resource_size_81);
        }
        if (padding == 0) {
            padding = context.getResources().getDimensionPixelOffset(R.dimen.resource_size_6);
        }
        // A non-empty subtitle can only come from parseModel, so itemValue is set by this point.
        if (this.itemValue.extraExtend == null) {
            this.itemValue.extraExtend = new HashMap<>();
        }
        // The truncated subtitle is cached in extraExtend
        String valueOf = String.valueOf(this.itemValue.extraExtend.get("subtitle"));
        // The "null" check covers a missing cache key, which String.valueOf turns into "null".
        // Once cached, the text is returned even if widths or paint would now give a different
        // cut.
        if (!TextUtils.isEmpty(valueOf) && !"null".equals(valueOf)) {
            return valueOf;
        }
        // breakText counts how many leading characters fit in maxTextWidth minus padding on both
        // sides. For example, with 240 px and 18 px padding, 204 px remain, and if 15 characters
        // fit the result is substring(0, 15).
        String substring = this.subtitle.substring(0, subtitlePaint.breakText(this.subtitle, true, (float) (maxTextWidth - (padding * 2)), null));
        // If not even one character fits, nothing is cached and the full subtitle is returned.
        if (!TextUtils.isEmpty(substring)) {
            this.itemValue.extraExtend.put("subtitle", substring);
            return substring;
        }
        return this.subtitle;
    }
}
