/*
 * Share panel for vertical full screen that inflates its content from a stub inside the anchor
 * view on first show. It fills a four-column grid with the presenter's share items and slides the
 * anchor in or out from the bottom. The shown flag keeps each slide from repeating when show or
 * hide is called twice in a row. With accessibility on, it moves talkback focus to the panel on
 * show and back to the player on hide.
 */
package app.player.share3;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.device.api.util.DeviceUtils;
import app.player.func.FuncItem;
import app.player.share.FuncGridAdapter;
import app.player.util3.PlayerUtils;

import com.hihonor.youku.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖屏全屏下的分享面板。
 */
public class VerticalSharePanel implements SharePanelView {

    public Context context;

    public SharePresenter presenter;

    /**
     * Root view passed in by the controller; both slide animations and the visibility change in
     * hide act on it.
     */
    public View anchorView;

    // 分享面板包含在此，以后需要show/hide它。
    public View contentView;

    public RecyclerView recyclerView;

    public FuncGridAdapter adapter;

    // 所有分享项
    public List<FuncItem> items = new ArrayList<FuncItem>(); 

    public VerticalSharePanel(View anchorView, Context context) {

        this.anchorView = anchorView;
        this.context = context;
    }

    @Override
    public void setPresenter(SharePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 得到分享面板的内容
     */
    @Override
    public View getContentView() {
        return this.contentView;
    }

    public boolean shown = false;

    @Override
    public void hide() {
        // The slide out runs only after a matching show, but the anchor is set GONE on every hide.
        if (shown) {
            shown = false;
            PlayerUtils.slideOutToBottom(this.anchorView, null);
        }
        if (this.anchorView != null) {
            this.anchorView.setVisibility(View.GONE);
        }

        if (DeviceUtils.isAccessibilityEnabled()) {
            if (this.presenter != null) {
                PlayerUtils.setTalkbackFocus(this.presenter.getPlayerContext());
            }
        }
    }

    @Override
    public void show() {
        if (DeviceUtils.isAccessibilityEnabled()) {
            if (this.presenter != null) {
                PlayerUtils.updateTalkbackFocus(this.presenter.getPlayerContext(), this.contentView, "已打开分享面板");
            }
        }

        // Setup runs once: after inflation contentView stays set, so later shows only make it
        // visible and slide in.
        if (contentView == null && anchorView != null) {
            if (contentView == null) {
                try {
                    ViewStub sharePanelStub = ((ViewStub) anchorView.findViewById(R.id.plugin_share_vertical_full));
                    contentView = sharePanelStub.inflate();
                    contentView.setOnClickListener(new SharePanelCloseListener(this));
                } catch (Exception e) {
                    // An inflation failure is printed and leaves contentView null, so this show
                    // still slides the anchor in, without content.
                    e.printStackTrace();
                }
            }

            if (contentView != null) {
                View empty = anchorView.findViewById(R.id.root_id);
                empty.setOnClickListener(new ShareCloseListener(this));
                recyclerView = contentView.findViewById(R.id.recyclerview);

                adapter = new FuncGridAdapter(context, 1);

                recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                recyclerView.setAdapter(adapter);

                adapter.itemListener = new ShareSbItemClickListener(this);
                // presenter must be set before the first show, since it is used here without a
                // null check; items are fetched and exposure is reported only on this first setup,
                // and later shows reuse the same list.
                items = presenter.getShareItems();
                adapter.items = items;
                adapter.notifyDataSetChanged();
                this.presenter.reportExposure();
            }
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        if (!shown) {
            shown = true;
            PlayerUtils.slideInFromBottom(this.anchorView, null);
        }
    }

}
