/*
 * Portrait full-screen speed panel. The first show inflates its layout from a ViewStub under the
 * anchor view, sets up the list adapter and dismiss listeners, and asks the presenter to prepare
 * data. Later shows only make the content visible, slide the anchor in from the bottom if it was
 * hidden, and move accessibility focus. Unlike the horizontal panel it requests no ad and sets no
 * padding; list taps come back through onItemClick.
 */
package app.player.speedpanel;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.device.api.util.DeviceUtils;
import app.player.util3.PlayerUtils;

import com.hihonor.youku.video.R;

import java.util.List;

public class VerticalSpeedPanel implements SpeedPanelView, SpeedPanelAdapter.ItemClickListener {

    public View anchorView;
    public View contentView;
    public PanelPresenter presenter;
    public SpeedPanelAdapter adapter;
    public RecyclerView recyclerView;
    public Context context;
    /**
     * True from the slide-in until the next hide, so the bottom slide animations run only on a
     * state change.
     */
    public boolean visible = false;

    public VerticalSpeedPanel(View view, Context context) {
        this.anchorView = view;
        this.context = context;
    }

    @Override
    public void bindPresenter(PanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void show() {
        // Lazy init
        if (contentView == null && anchorView != null) {
            if (contentView == null) {
                // ViewStub.inflate works only once; on failure the error is printed and
                // contentView stays null, so setup is skipped and the next show tries again.
                try {
                    ViewStub viewStub = anchorView.findViewById(R.id.plugin_vertical_full);
                    contentView = viewStub.inflate();
                    contentView.setOnClickListener(new VerticalPanelClickListener(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (contentView != null) {
                View itemContainer = anchorView.findViewById(R.id.root_id);
                itemContainer.setOnClickListener(new VerticalRootClickListener(this));
                recyclerView = contentView.findViewById(R.id.recyclerview);
                // The adapter gets the player context only if a presenter was bound before the
                // first show.
                adapter = new SpeedPanelAdapter(context,
                        null == presenter ? null : presenter.getPlayerContext());
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(adapter);
                recyclerView.setNestedScrollingEnabled(false);
                adapter.listener = this;
                // Called after the adapter and listener exist, since updateItems and setSelection
                // write straight into the adapter.
                presenter.prepareData();
            }
        }

        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }

        if (!visible) {
            visible = true;
            PlayerUtils.slideInFromBottom(anchorView, null);
        }
        if (DeviceUtils.isAccessibilityEnabled() && presenter != null) {
            PlayerUtils.updateTalkbackFocus(presenter.getPlayerContext(), contentView,
                    "\u5df2\u6253\u5f00\u500d\u901f\u9762\u677f");
        }
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public void hide() {
        // Slides out only when marked visible, but the anchor is set GONE on every call.
        if (visible) {
            visible = false;
            PlayerUtils.slideOutToBottom(anchorView, null);
        }
        if (anchorView != null) {
            anchorView.setVisibility(View.GONE);
        }
        if (DeviceUtils.isAccessibilityEnabled() && presenter != null) {
            PlayerUtils.setTalkbackFocus(presenter.getPlayerContext());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Hides first, then reports with mode 2 and applies the selection; the horizontal panel
        // uses the reverse order and mode 1.
        hide();
        presenter.reportItemClick(position, 2);
        presenter.onItemSelected(position);
    }

    @Override
    public void onDismiss() {
        hide();
    }

    @Override
    public void setSelection(int index) {
        // Before the first successful inflate there is no adapter, so the selection is dropped.
        if (contentView != null) {
            adapter.selectedIndex = index;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateItems(List<String> items) {
        if (contentView != null) {
            adapter.items = items;
            // Clears the horizontal flag but, unlike the horizontal panel, leaves hasItems as it
            // is.
            adapter.horizontal = false;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
