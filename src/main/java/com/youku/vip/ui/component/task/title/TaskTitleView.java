/*
 * Renders the task title card: finds the icon, title and subtitle views once in the constructor,
 * binds CSS styles to the two text views and applies the strings the presenter passes in.
 */
package com.youku.vip.ui.component.task.title;

import android.view.View;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKTextView;

public class TaskTitleView extends AbsView<TaskTitlePresenter> implements TaskTitleContract$View<TaskTitlePresenter> {
   public final TUrlImageView leftIconView;
   public final YKTextView subtitleView;
   public final YKTextView titleView;

   public TaskTitleView(View view) {
      super(view);
      this.leftIconView = view.findViewById(R.id.title_left_icon);
      this.titleView = view.findViewById(R.id.title);
      this.subtitleView = view.findViewById(R.id.subtitle);
   }

   @Override
   public void bindCss() {
      // Only the two text views get styles; the icon view is not bound to any.
      this.cssBinder.bindCss(this.titleView, "CardHeaderTitle");
      this.cssBinder.bindCss(this.subtitleView, "CardHeaderKeyword");
   }

   @Override
   public void setLeftIcon(String str) {
      // A null or empty URL hides the icon with GONE, so it takes no layout space; otherwise the
      // icon is shown and loaded asynchronously.
      if(str != null && !str.isEmpty()) {
         this.leftIconView.setVisibility(View.VISIBLE);
         this.leftIconView.asyncSetImageUrl(str);
      } else {
         this.leftIconView.setVisibility(View.GONE);
      }
   }

   @Override
   public void setSubtitle(String str) {
      this.subtitleView.setText(str);
   }

   @Override
   public void setTitle(String str) {
      this.titleView.setText(str);
   }
}
