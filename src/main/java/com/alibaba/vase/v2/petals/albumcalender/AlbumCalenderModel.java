/*
 * Adapts a component item into the calendar card model. parseModel stores the item and its
 * BasicItemValue, and the simple getters read fields from that value, returning null (or an empty
 * subtitle) when it is missing. getPublishTime works out the time label by walking every item of
 * type 14192 in the same module in order. It writes either a label or the "NON" marker, plus a
 * color flag, into each item's BasicItemValue. Later calls for any of those items then read the
 * stored result instead of walking the module again.
 */
package com.alibaba.vase.v2.petals.albumcalender;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import shared.vase.v2.petals.support.albumcalender.TimeFormats;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AlbumCalenderModel extends AbsModel<ComponentItem> implements AlbumCalenderContract$Model<ComponentItem> {
    public ComponentItem item;
    public BasicItemValue itemValue;

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$Model
    public boolean isChangeColor() {
        // getPublishTime sets this flag while labelling the module, and the presenter's init reads
        // it only after calling getPublishTime; with no parsed value it is false.
        return this.itemValue != null && this.itemValue.changeColor;
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$Model
    public boolean hasTrackShow() {
        return this.itemValue != null && this.itemValue.trackShow != null;
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$Model
    public Action getAction() {
        return DebugModule.getActionFromBasicItem(this.itemValue);
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$Model
    public String getDesc() {
        if (this.itemValue != null) {
            return this.itemValue.desc;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$Model
    public String getImageUrl() {
        if (this.itemValue != null) {
            return this.itemValue.img;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$Model
    public Mark getMark() {
        return this.itemValue != null ? this.itemValue.mark : null;
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$Model
    public String getSubtitle() {
        // Returns "" rather than null when nothing is parsed; the view hides an empty subtitle
        // either way.
        return this.itemValue != null ? this.itemValue.subtitle : "";
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$Model
    public String getSummary() {
        if (this.itemValue != null) {
            return this.itemValue.summary;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$Model
    public String getSummaryType() {
        if (this.itemValue != null) {
            return this.itemValue.summaryType;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$Model
    public String getTitle() {
        return DebugModule.getItemTitle(this.itemValue);
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$Model
    public boolean isFavor() {
        // hasTrackShow has already checked itemValue and trackShow for null, so this dereference
        // cannot throw.
        return hasTrackShow() && this.itemValue.trackShow.isFavor;
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$Model
    public FavorDTO getTrackShow() {
        if (this.itemValue != null) {
            return this.itemValue.trackShow;
        }
        return null;
    }

    @Override
    public void parseModel(ComponentItem data) {
        this.item = data;
        if (this.item != null && (this.item.getProperty() instanceof BasicItemValue)) {
            // itemValue is replaced only when the property is a BasicItemValue; for any other
            // property it keeps its earlier value while item points to the new data.
            this.itemValue = (BasicItemValue) this.item.getProperty();
        }
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$Model
    public String getMoreDesc() {
        if (this.itemValue != null) {
            return this.itemValue.moreDesc;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.albumcalender.AlbumCalenderContract$Model
    public String getPublishTime() {
        ComponentItem data = this.item;
        String publishTimeDesc = null;
        String currentTarget = null;
        SimpleDateFormat sdf = TimeFormats.timeFormat;
        if (data != null) {
            BasicItemValue itemValue = DebugModule.getBasicItemValue(data);
            // Fast path: a label stored on this item by an earlier pass is returned as is, except
            // "NON", which means no label and yields null.
            if (itemValue != null && !TextUtils.isEmpty(itemValue.publishTimeDesc)) {
                if (!"NON".equals(itemValue.publishTimeDesc)) {
                    publishTimeDesc = itemValue.publishTimeDesc;
                }
            } else {
                // No stored label yet, so the whole module is walked. The current time is
                // formatted the same way as item times so that a label can be compared with now.
                IModule module = data.getModule();
                long currentTime = System.currentTimeMillis();
                String latestTime = TimeFormats.timeFormat.format(new Date(currentTime)) + ":00";
                // If the module is missing or has no components, nothing is walked and the method
                // returns null.
                if (module != null && module.getComponents() != null && module.getComponents().size() > 0) {
                    int length = module.getComponents().size();
                    String lastTimeDesc = null;
                    for (int i = 0; i < length; i++) {
                        ModuleComponent component = (ModuleComponent) module.getComponents().get(i);
                        if (component != null && component.getItems() != null) {
                            for (ComponentItem componentItem : (List<ComponentItem>) component.getItems()) {
                                // Only items of type 14192 are labelled; all other items are
                                // skipped and keep their state.
                                if (componentItem.getType() == 14192) {
                                    BasicItemValue itemProperty = DebugModule.getBasicItemValue(componentItem);
                                    // An item with no updateTime entry gets "NON" and shows no
                                    // time.
                                    if (itemProperty == null || itemProperty.data == null || !itemProperty.data.containsKey("updateTime")) {
                                        if (itemProperty != null) {
                                            itemProperty.publishTimeDesc = "NON";
                                        }
                                    } else {
                                        long publishTime = itemProperty.data.getLongValue("updateTime");
                                        // Values below 1000 count as absent and are marked "NON".
                                        // The continue also skips the capture below, so if this is
                                        // the item asked about, the result stays null.
                                        if (publishTime < 1000) {
                                            itemProperty.publishTimeDesc = "NON";
                                            continue;
                                        } else {
                                            String nextTime = TimeFormats.timeFormat.format(new Date(publishTime)) + ":00";
                                            // The first timed item always gets its label. Later
                                            // items are compared with the last label handed out,
                                            // so "NON" items in between do not reset the
                                            // comparison.
                                            if (TextUtils.isEmpty(lastTimeDesc)) {
                                                itemProperty.publishTimeDesc = nextTime;
                                                lastTimeDesc = nextTime;
                                                // changeColor is true only for a time in the past
                                                // whose label differs from the label for now; a past
                                                // item whose label equals now's label stays false.
                                                itemProperty.changeColor = publishTime < currentTime && !TextUtils.equals(nextTime, latestTime);
                                            } else if (TextUtils.equals(lastTimeDesc, nextTime)) {
                                                // An item with the same label as the previous
                                                // labelled item is marked "NON", so only the first
                                                // of a run shows its time. Items formatted X, X, Y
                                                // in that order end up X:00, NON, Y:00.
                                                itemProperty.publishTimeDesc = "NON";
                                            } else {
                                                itemProperty.publishTimeDesc = nextTime;
                                                lastTimeDesc = nextTime;
                                                itemProperty.changeColor = publishTime < currentTime && !TextUtils.equals(nextTime, latestTime);
                                            }
                                        }
                                    }
                                    // The loop runs through the whole module so every item gets
                                    // its label stored. The value for the requested item is
                                    // captured when the loop reaches that exact object.
                                    if (componentItem == data && itemProperty != null) {
                                        currentTarget = !"NON".equals(itemProperty.publishTimeDesc) ? itemProperty.publishTimeDesc : null;
                                    }
                                }
                            }
                        }
                    }
                    // currentTarget stays null if the requested item was not among the module's
                    // components.
                    publishTimeDesc = currentTarget;
                }
            }
        }
        return publishTimeDesc;
    }
}
