/*
 * A click listener that ignores its constructor argument and every click, so assigning it makes a
 * view's clicks do nothing.
 */
package app.vip.foldlunbo;

import android.view.View;

import com.youku.vip.ui.component.foldlunbo.classic.LunboFoldClassicView;

/**
 * 空实现的点击监听
 */
public class LunboNoopClickListener implements View.OnClickListener {

    public LunboNoopClickListener(LunboFoldClassicView view) {
    }

    @Override
    public void onClick(View v) {
    }
}
