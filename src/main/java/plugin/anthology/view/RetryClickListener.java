package plugin.anthology.view;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {

    public final AnthologyView view;

    public RetryClickListener(AnthologyView view){
        this.view = view;
    }

    /**
     * If the cache is still empty, refreshView shows the retry view again.
     */
    @Override
    public void onClick(View v) {
        //隐藏重试控件.
        view.retryView.setVisibility(View.GONE);
        //刷新合集列表
        view.plugin.refreshView();
    }

}
