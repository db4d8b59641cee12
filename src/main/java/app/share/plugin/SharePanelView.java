/*
 * Lazily inflated share panel: a four-column grid of share platforms that slides in from the right
 * and out to the right. After inflation it makes a tap on the root view dismiss the panel through
 * the presenter, fills the adapter from the presenter's platform list and reports an exposure.
 * show and hide track whether the panel is out, so each slide runs once per change of state. The
 * presenter must be set before inflate runs, because inflate calls it without a null check.
 */
package app.share.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.layer.ViewProvider;
import app.player.func.FuncItem;
import app.player.share.FuncGridAdapter;
import app.player.util3.PlayerUtils;
import app.plugin.config.PluginConfig;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.share.sdk.shareinterface.ShareInfo;

import java.util.ArrayList;
import java.util.List;

public class SharePanelView extends LazyInflatedView implements BaseView<BasePresenter> {

    /**
     * Set directly by SharePlugin or through setPresenter; both the click handlers and inflate
     * dereference it.
     */
    public SharePresenter presenter;
    public RecyclerView recyclerView;
    public FuncGridAdapter shareAdapter;
    public List<FuncItem> shareInfos = new ArrayList<FuncItem>();
    public View shareContainer;
    /**
     * Guards the slide animations: it becomes true when show slides the panel in and false when
     * hide slides it out.
     */
    public boolean panelShown = false;
    /**
     * Assigned only in onInflate; inflate stops early while it is still null.
     */
    public View rootView;

    public SharePanelView(Context context, ViewProvider<ViewGroup> hostProvider, String pluginName, int layoutId, ViewPlaceholder placeholder, PluginConfig config) {
        super(context, hostProvider, pluginName, layoutId, placeholder, config);
    }

    @Override
    public void inflate() {
        super.inflate();
        // If onInflate has not supplied the view by now, the panel is left with no listeners,
        // adapter or items.
        if (rootView == null) return;

        // Tapping the root view asks the presenter to hide the panel, which also posts the hidden
        // and show-control events.
        rootView.findViewById(R.id.root_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onHide();
            }
        });

        shareContainer = rootView.findViewById(R.id.plugin_share_container);
        recyclerView = (RecyclerView) shareContainer.findViewById(R.id.plugin_share_recyclerview);
        shareAdapter = new FuncGridAdapter(mContext, 1);

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setAdapter(shareAdapter);

        // Plain item clicks are ignored; only share clicks act, passing the chosen platform to the
        // presenter with share mode 1.
        shareAdapter.itemListener = new FuncGridAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onShareClick(View view, ShareInfo.SHARE_OPENPLATFORM_ID channel) {
                presenter.shareToPlatform(channel, 1);
            }
        };
        // Replaces the adapter's list with a fresh one and notifies the adapter, so the grid
        // redraws with every platform the presenter returns.
        shareInfos = presenter.getPlatformItems();
        shareAdapter.items = shareInfos;
        shareAdapter.notifyDataSetChanged();
        presenter.reportExposure();
        PlayerUtils.restoreTouchArea(shareContainer);
    }

    @Override
    public void onInflate(View view) {
        rootView = view;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (SharePresenter) presenter;
    }
    @Override
    public void show() {
        super.show();
        // A repeated show while the panel is already out skips the slide-in.
        if (!panelShown) {
            panelShown = true;
            PlayerUtils.slideInFromRight(this.rootView, null);
        }
    }

    @Override
    public void hide() {
        super.hide();
        // A repeated hide while the panel is already in skips the slide-out.
        if (panelShown) {
            panelShown = false;
            PlayerUtils.slideOutToRight(this.rootView, null);
        }

    }
}
