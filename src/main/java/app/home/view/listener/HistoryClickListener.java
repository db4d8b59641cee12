/*
 * Click listener that ignores the history view it is given and does nothing on a click.
 */
package app.home.view.listener;

import android.view.View;

import com.youku.laifeng.sdk.home.view.MyHistoryView;

public class HistoryClickListener implements View.OnClickListener {
    public HistoryClickListener(final MyHistoryView view) {}

    @Override
    public void onClick(final View v) {}
}
