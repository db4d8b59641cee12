/*
 * Backs the task title card by holding the component item's property data JSON and reading its
 * icon, title and hintText fields on each getter call.
 */
package com.youku.vip.ui.component.task.title;

import app.core.arch.item.ComponentItem;
import app.core.util.common.JsonHelper;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.AbsModel;

public class TaskTitleModel extends AbsModel<ComponentItem> implements TaskTitleContract$Model<ComponentItem> {
   public JSONObject data;

   public String getLeftIcon() {
      return JsonHelper.getString(this.data, "icon");
   }

   public String getSubtitle() {
      return JsonHelper.optString(this.data, "hintText");
   }

   public String getTitle() {
      return JsonHelper.getString(this.data, "title");
   }

   /**
    * Nothing else assigns data, so the getters see a null object until this has run.
    */
   public void parseModel(ComponentItem componentItem) {
      this.data = componentItem.getProperty().getData();
   }
}
