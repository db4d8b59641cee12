/*
 * Turns one component item into the flags and data that a multi-tab ranking list needs. parseModel
 * reads the item's component and sets the tab-image, week-mode and show-more flags from its type
 * code. In week mode it relabels the tab whose title matches today's weekday. It then reads
 * hideMore and desc from the component's property. The getters only return these fields, under
 * other names: isShowMore returns weekMode, isFirstTab returns showTabImg, isAutoPlay returns
 * canShowMore and isTabSwitchable returns hideMore. They hold defaults or values from an earlier
 * parse until parseModel runs.
 */
package com.alibaba.vase.v2.petals.multitabrank.model;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import com.alibaba.vase.v2.petals.multitabrank.contact.MultiTabRankContact$Model;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsModel;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MultiTabRankModel extends AbsModel<ComponentItem> implements MultiTabRankContact$Model<ComponentItem> {

    public BasicItemValue itemValue;

    public boolean showTabImg = false;
    public boolean canShowMore = false;
    public List<ComponentItem> items;
    public IModule module;
    public ModuleComponent component;
    public String desc;
    public boolean weekMode = false;
    public boolean hideMore = false;

    @Override
    public boolean isShowMore() {
        return weekMode;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public void parseModel(ComponentItem item) {
        itemValue = (BasicItemValue) item.getProperty();
        module = item.getModule();
        if (item.getModule() != null
                && item.getModule().getProperty() != null){
            item.getModule().getProperty().getData();
        }
        // hideMore is cleared on every parse, so a reused model does not keep the flag from an
        // earlier component. It becomes true again only when the extend map holds "1".
        hideMore =  false;
        component = item.getComponent();
        if (component != null) {
            // items, the flags and desc change only when a component is present; otherwise they
            // keep whatever the previous parse left.
            items = component.getItems();
            // Type 14038 turns on tab images. Type 14053 turns on week mode and forces tab images
            // off. Any other type turns both off; for example, type 14037 leaves showTabImg false
            // and weekMode false.
            if (component.getType() == 14038) {
                showTabImg = true;
                canShowMore = false;
            } else {
                showTabImg = false;
            }
            if (component.getType() == 14053) {
                weekMode = true;
                showTabImg = false;
            } else {
                weekMode = false;
            }

            // Types 14053 and 14038 clear canShowMore, and 14037, 14078 and 14079 set it. Any
            // other type leaves canShowMore at its previous value, which starts as false.
            switch (component.getType()) {
                case 14053:
                case 14038:
                    canShowMore = false;
                    break;
                case 14037:
                case 14078:
                case 14079:
                    canShowMore = true;
                default:
                    break;
            }

            // The tab whose title contains today's weekday is relabelled as "today"
            if(weekMode){
                Date date = new Date();
                String[] weekOfDays = {"日","一" , "二", "三", "四", "五", "六"};
                Calendar aCalendar = Calendar.getInstance();


                aCalendar.setTime(date);

                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes
                // weekOfDays, whose first entry belongs to Sunday; Wednesday (4) picks index 3.
                // The clamp keeps the index from going below 0.
                int index = aCalendar.get(Calendar.DAY_OF_WEEK) - 1;
                String today = weekOfDays[index < 0 ? 0 : index];
                for (ComponentItem ci : items) {
                    if(ci != null){
                        if(ci.getProperty() != null &&
                                ci.getProperty() instanceof BasicItemValue){
                            BasicItemValue bav = (BasicItemValue) ci.getProperty();
                            // Each tab whose trimmed title contains today's label gets the fixed
                            // replacement label. Every other non-null title is replaced by its
                            // trimmed text, because appending empty strings adds nothing.
                            if(bav.title != null && bav.title.trim().contains(today.trim())) {
                                bav.title = "今";
                            }else if (bav.title != null) {
                                bav.title = MiscUtils.stringBuilder("").append(bav.title.trim()).append("").toString();
                            }
                        }
                    }
                }
            }
            // desc and hideMore are updated only when the component's property is a
            // BasicComponentValue; otherwise desc keeps its earlier value.
            if (component.getProperty() instanceof BasicComponentValue) {
                BasicComponentValue componentValue = (BasicComponentValue) component.getProperty();
                Map<String, String> extend = componentValue.extend;
                if(extend != null && "1".equals(extend.get("hideMore"))){
                    hideMore = true;
                }
                desc = componentValue.desc;
            }
        }

        if (itemValue.action != null) {
            itemValue.action.getReportExtend();
        }
    }

    @Override
    public boolean isFirstTab() {
        return showTabImg;
    }

    @Override
    public boolean isTabSwitchable() {
        return hideMore;
    }

    @Override
    public boolean isAutoPlay() {
        return canShowMore;
    }

    @Override
    public List<ComponentItem> getItems() {
        return items;
    }
}
