/*
 * Contract for a tab page, giving its title, view, selection state, tool button text and click
 * handler, and UT tracking page name and spm.
 */
package app.home.view.listener;

import android.view.View;

public interface TabPage {
    /**
     * 获取标题
     */
    String getTitle();

    /** 获取视图*/
    View getView();

    /** 是否选中*/
    boolean isSelected();

    /** 获取标签按钮的文字*/
    String getToolButtonText();

    /** 获取标签按钮的点击事件对象*/
    View.OnClickListener getToolButtonClickCallback();

    /** 获取UT埋点的pageName*/
    String getUtPageName();

    /** 获取UT埋点的spm*/
    String getUtPageSpm();
}
