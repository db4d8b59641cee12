/*
 * Model for a playlet component as a whole: parseModel stores the item and its owning component's
 * BasicComponentValue. Most getters return one field of that component value, or null when it is
 * absent. The tail action instead comes from an item picked out of the component's item list.
 */
package com.youku.personchannel.zalnorix.component.playlet.model;

import app.core.arch.item.ComponentItem;
import app.common.helpers.MiscUtils;

import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModel;
import com.youku.personchannel.zalnorix.component.playlet.contract.PersonalChannelPlayletContract$Model;

public class PersonalChannelPlayletModel extends AbsModel<ComponentItem> implements PersonalChannelPlayletContract$Model<ComponentItem> {
  public ComponentItem itemHolder;
  public BasicComponentValue componentValue;
  
  public FavorDTO getTrackShow() {
    if (this.componentValue != null)
      return this.componentValue.trackShow;
    return null;
  }
  
  public String getTitle() {
    if (this.componentValue != null)
      return this.componentValue.title;
    return null;
  }
  
  public String getSubtitle() {
    if (this.componentValue != null)
      return this.componentValue.subtitle;
    return null;
  }
  
  public Action getAction() {
    if (this.componentValue != null)
      return this.componentValue.action;
    return null;
  }
  
  public String getDesc() {
    if (this.componentValue != null)
      return this.componentValue.desc;
    return null;
  }

  public String getImageUrl() {
    if (this.componentValue != null)
      return this.componentValue.img;
    return null;
  }

  /**
   * Takes the element that MiscUtils.getElement returns for index -1 of the component's items, and
   * returns its action only when that element is non-null, has a property and has type 17029;
   * otherwise it returns null.
   */
  public Action getTailAction() {
    ComponentItem item = (ComponentItem) MiscUtils.getElement(this.itemHolder.getComponent().getItems(), -1);
    if (item != null && item.getProperty() != null && item.getType() == 17029) {
      return ((BasicItemValue) item.getProperty()).action;
    }
    return null;
  }
  
  /**
   * Sets itemHolder, which getTailAction needs, and componentValue, which the other getters read;
   * both casts throw when the properties have other types.
   */
  public void parseModel(ComponentItem data) {
    BasicItemValue mData = (BasicItemValue)data.getProperty();
    this.itemHolder = data;
    this.componentValue = (BasicComponentValue)data.getComponent().getProperty();
  }
}
