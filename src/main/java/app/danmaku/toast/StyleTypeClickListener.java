/*
 * Implements View.OnClickListener with an empty click handler. The guide view passed to the
 * constructor is not kept.
 */
package app.danmaku.toast;

import android.view.View;

import com.youku.danmakunew.ui.DanmakuStyleTypeGuideView;

public class StyleTypeClickListener implements View.OnClickListener {

    public StyleTypeClickListener(DanmakuStyleTypeGuideView view) {
    }

    @Override
    public void onClick(View v) {

    }
}
