/*
 * Drives the task title card: once the base presenter has initialised with a component item, it
 * copies the model's left icon, title and subtitle into the view, in that order. The four
 * constructors only forward their arguments to the base class, either class names with a root view
 * and a config in JSON, string or map form, or a ready model and view.
 */
package com.youku.vip.ui.component.task.title;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class TaskTitlePresenter extends AbsPresenter<TaskTitleContract$Model, TaskTitleContract$View, ComponentItem> implements TaskTitleContract$Presenter<TaskTitleContract$Model, ComponentItem> {
   public TaskTitlePresenter(String modelClassName, String viewClassName, View view, IService iService, JSONObject config) {
      super(modelClassName, viewClassName, view, iService, config);
   }

   public TaskTitlePresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
      super(modelClassName, viewClassName, view, iService, config);
   }

   public TaskTitlePresenter(String modelClassName, String viewClassName, View view, IService iService, Map<String, String> map) {
      super(modelClassName, viewClassName, view, iService, map);
   }

   public TaskTitlePresenter(TaskTitleContract$Model taskTitleContract$Model, TaskTitleContract$View taskTitleContract$View, IService iService, String config) {
      super(taskTitleContract$Model, taskTitleContract$View, iService, config);
   }

   @Override
   public void init(ComponentItem componentItem) {
      // Runs first because the calls below use mModel and mView, which come from the base class.
      super.init(componentItem);
      this.mView.setLeftIcon(this.mModel.getLeftIcon());
      this.mView.setTitle(this.mModel.getTitle());
      this.mView.setSubtitle(this.mModel.getSubtitle());
   }
}
