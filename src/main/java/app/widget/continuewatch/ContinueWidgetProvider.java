/*
 * Declares the 1x1 widget with id 100; on each system update it asks the shared refresh helper to
 * refresh widget 100 rather than drawing anything here.
 */
package app.widget.continuewatch;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import app.widget.provider.BaseWidgetProvider2;

import com.hihonor.youku.video.R;
import com.youku.osfeature.appwidget.YkWidgetRefreshDataHelper;

public class ContinueWidgetProvider extends BaseWidgetProvider2 {

    @Override
    public int getWidgetId() {
        return 100;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yk_widget_baisc_continue_1x1;
    }

    @Override
    public String getWidgetName() {
        return "continue";
    }

    @Override
    public String getSourceName() {
        return "widget_continue";
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The passed appWidgetIds are ignored; the literal 100 has to stay equal to the value
        // getWidgetId returns.
        YkWidgetRefreshDataHelper.getInstance().refresh(100, null);

    }

}
