package com.youku.vip.ui.component.task.title;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class TaskTitlePresenter extends AbsPresenter<TaskTitleContract$Model, TaskTitleContract$View, ComponentItem> implements TaskTitleContract$Presenter<TaskTitleContract$Model, ComponentItem> {
   /**
    * The constructors only forward to AbsPresenter and add no state of their own.
    */
   public TaskTitlePresenter(String str, String str2, View view, IService iService, JSONObject jSONObject) {
      super(str, str2, view, iService, jSONObject);
   }

   public TaskTitlePresenter(String str, String str2, View view, IService iService, String str3) {
      super(str, str2, view, iService, str3);
   }

   public TaskTitlePresenter(String str, String str2, View view, IService iService, Map<String, String> map) {
      super(str, str2, view, iService, map);
   }

   public TaskTitlePresenter(TaskTitleContract$Model taskTitleContract$Model, TaskTitleContract$View taskTitleContract$View, IService iService, String str) {
      super(taskTitleContract$Model, taskTitleContract$View, iService, str);
   }

   @Override
   public void init(ComponentItem componentItem) {
      super.init(componentItem);
      // Values go to the view unchanged. Hiding the icon when it is null or empty is left to the
      // view.
      this.mView.setLeftIcon(this.mModel.getLeftIcon());
      this.mView.setTitle(this.mModel.getTitle());
      this.mView.setSubtitle(this.mModel.getSubtitle());
   }
}
