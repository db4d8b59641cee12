/*
 * Model for the shop-window ad card. parseModel reads a Pair stored under shopWindowData in the
 * module's property data: the first element is the ad event dispatcher and the second is the page
 * ad info. It copies the display fields from the ad info only when both are present and the ad
 * info has a video id. Sound and progress are kept in that same property data under soundOpenState
 * and progress, not in fields, so every model bound to the same module sees the same values.
 */
package com.alibaba.vase.v2.petals.shopwindow.model;

import android.text.TextUtils;
import android.util.Pair;

import ad.event.AdEventDispatcher;
import app.core.arch.item.ComponentItem;
import c.a.a.a.a.j.node.ItemNode;

import com.alibaba.vase.v2.petals.shopwindow.contract.ShopWindowContract$Model;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.view.AbsModel;
import com.youku.xadsdk.pagead.model.PageAdInfo;

public class ShopWindowModel extends AbsModel<ComponentItem> implements ShopWindowContract$Model<ComponentItem> {
    public String adId;
    public String coverImg;
    public PageAdInfo pageAdInfo;
    public IModule module;
    public AdEventDispatcher shopWindowInfo;
    public String subtitle;
    public String title;
    public String videoId;
    public String logoUrl;

    @Override
    public boolean isSoundOpen() {
        // Needs parseModel to have set module first. A missing property, data map or key yields
        // false.
        if (this.module.getProperty() != null && this.module.getProperty().data != null && this.module.getProperty().data.containsKey("soundOpenState")) {
            return this.module.getProperty().data.getBoolean("soundOpenState");
        }
        return false;
    }

    @Override
    public void setSoundOpen(boolean open) {
        // Does nothing when the property or its data map is absent, so a later isSoundOpen still
        // returns false.
        if (this.module.getProperty() != null && this.module.getProperty().data != null) {
            this.module.getProperty().data.put("soundOpenState", Boolean.valueOf(open));
        }
    }

    @Override
    public PageAdInfo getPageAdInfo() {
        return this.pageAdInfo;
    }

    @Override
    public void setProgress(int progress) {
        // Like setSoundOpen, the write is dropped when there is no property data map.
        if (this.module.getProperty() != null && this.module.getProperty().data != null) {
            this.module.getProperty().data.put("progress", Integer.valueOf(progress));
        }
    }

    @Override
    public String getAdId() {
        return this.adId;
    }

    @Override
    public String getImg() {
        return this.coverImg;
    }

    @Override
    public int getProgress() {
        // Defaults to 0 until a progress value has been stored.
        if (this.module.getProperty() != null && this.module.getProperty().data != null && this.module.getProperty().data.containsKey("progress")) {
            return this.module.getProperty().data.getInteger("progress");
        }
        return 0;
    }

    @Override
    public String getSubtitle() {
        return this.subtitle;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getVideoId() {
        return this.videoId;
    }

    @Override
    public String getLogoUrl() {
        return this.logoUrl;
    }

    /** Items reach the card as GenericItem at run time, so the model parses any ComponentItem. */
    public void parseModel(ItemNode item) {
        // The cast throws ClassCastException if the node is not a ComponentItem.
        parseModel((ComponentItem) item);
    }

    @Override
    public void parseModel(ComponentItem item) {
        // module is reassigned on every parse, but the ad fields below are overwritten only on
        // success. A parse with no usable data therefore keeps the previous item's values.
        this.module = item.getModule();
        IModule iModule = this.module;
        // The stored value must be an android.util.Pair; any other type under the key is ignored.
        if (!(iModule == null || iModule.getProperty() == null || this.module.getProperty().data == null || !this.module.getProperty().data.containsKey("shopWindowData") || !(this.module.getProperty().data.get("shopWindowData") instanceof Pair))) {
            Pair pair = (Pair) this.module.getProperty().data.get("shopWindowData");
            // Both halves must be non-null. The casts throw if they hold other types.
            if (!(pair == null || pair.first == null || pair.second == null)) {
                this.shopWindowInfo = (AdEventDispatcher) pair.first;
                this.pageAdInfo = (PageAdInfo) pair.second;
            }
        }
        PageAdInfo adInfo = this.pageAdInfo;
        // For example, an ad info with an empty video id leaves the title, cover and the other
        // fields unset (null on a first parse). The presenter then drops the module because
        // getVideoId is empty.
        if (adInfo != null && this.shopWindowInfo != null && !TextUtils.isEmpty(adInfo.getVideoId())) {
            this.coverImg = this.pageAdInfo.getCoverImageUrl();
            this.logoUrl = this.pageAdInfo.getLogoUrl();
            this.title = this.pageAdInfo.getTitle();
            this.subtitle = this.pageAdInfo.getSubTitle();
            this.videoId = this.pageAdInfo.getVideoId();
            this.adId = this.pageAdInfo.getId();
        }
    }

    @Override
    public AdEventDispatcher getShopWindowInfo() {
        return this.shopWindowInfo;
    }
}
