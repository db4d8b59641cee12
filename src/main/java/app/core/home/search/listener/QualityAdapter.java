package app.core.home.search.listener;

import android.view.View;

import app.main.base.common.switches.TaskScheduler;

import com.youku.v2.home.widget.SearchFrame;

/**
 * Click on the home search bar's icon on a fold device: with the AI feature the icon is the voice
 * icon and opens the AI search; otherwise it acts as the bar's ordinary click.
 */
public class QualityAdapter implements View.OnClickListener {
    public final SearchFrame searchFrame;

    public QualityAdapter(SearchFrame searchFrame) {
        this.searchFrame = searchFrame;
    }

    @Override
    public void onClick(View v) {
        if (TaskScheduler.isEnabled("AI")) {
            new ReleaseCallback(searchFrame).onClick(v);
        } else {
            searchFrame.clickListener.onClick(v);
        }
    }
}
