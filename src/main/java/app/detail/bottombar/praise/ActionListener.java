/*
 * Base callback that DetailFunctionBar takes as its click listener. Only onAction must be
 * implemented, and the other hooks default to no data, a non-special source and doing nothing, so
 * subclasses override just what they need.
 */
package app.detail.bottombar.praise;

import android.view.View;
import android.widget.TextView;

import app.main.detail.page.holder.ActivityDataHolder;
import app.lib.model.component.bottombar.BottomBarItem;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

public abstract class ActionListener {
    public abstract void onAction(int componentId, String data);

    public ActivityDataHolder getVideoData() {
        return null;
    }

    public boolean isSpecialSource() {
        return false;
    }

    public void onBind(View view, TUrlImageView tUrlImageView, TextView textView, BottomBarItem bottomBarItem) {
    }

    public void onImageLoad(TUrlImageView tUrlImageView, BottomBarItem bottomBarItem) {
    }
}
