/*
 * Click handler for retrying a Weex page: it shows the view's loading indicator first and then
 * reloads its Weex fragment.
 */
package pay.comic;

import android.view.View;

import com.youku.android.paysdk.ui.LayoutBaseWeexView;

public class ReloadClickListener implements View.OnClickListener {

    public final LayoutBaseWeexView weexView;

    public ReloadClickListener(LayoutBaseWeexView weexView) {
        this.weexView = weexView;
    }

    @Override
    public void onClick(View v) {
        weexView.loadingView.setVisibility(View.VISIBLE);
        weexView.weexFragment.reload();
    }

}
