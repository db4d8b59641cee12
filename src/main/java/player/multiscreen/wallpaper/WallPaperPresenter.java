/*
 * Binds a WallPaperModel's wallpaper list into a grid RecyclerView taken from WallPaperView.
 * bindData picks the column count and item width from the list size and screen type. It then
 * builds a WallPagerAdapter with that width, sets a GridLayoutManager and copies the model's items
 * into the adapter's list. spanCount and wallPaperCount are public state that
 * WallPaperSpacingDecoration reads on each layout pass, so they are set before the grid is given
 * new data.
 */
package player.multiscreen.wallpaper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.mvp.BasePresenter2;
import app.core.device.api.util.DeviceUtils;
import app.core.resource.util.DimenUtils;
import app.util3.PlayerUtils;
import multiscreen.exp.data.MultiScreenExpDataManager;

import com.hihonor.youku.video.R;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.AiSearchFragment;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.wallpaper.WallPagerAdapter;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.wallpaper.mvp.WallPaperModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.wallpaper.mvp.WallPaperView;

import java.util.List;

public class WallPaperPresenter extends BasePresenter2 {

    public WallPaperView view;
    public AiSearchFragment fragment;
    /**
     * Three columns by default. bindData switches to 2 only for exactly four items.
     */
    public int spanCount = 3;
    /**
     * The pixel width passed to each new adapter. It stays 0 if no bind has had a non-empty list.
     */
    public int itemWidth;
    public int wallPaperCount;
    public RecyclerView recyclerView;
    public WallPaperModel model;
    public WallPagerAdapter adapter;

    public WallPaperPresenter(WallPaperView view, AiSearchFragment fragment) {
        super(view);
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public void bindData(Object o) {
        WallPaperModel model = (WallPaperModel) o;
        // A null or empty list keeps spanCount, itemWidth and wallPaperCount from the previous
        // bind, but the model is still stored.
        if (model.wallPapers != null && model.wallPapers.size() != 0) {
            int size = model.wallPapers.size();
            // Exactly four items give a 2-column grid with a fixed width: 120 dp on a hovered fold
            // screen, 73 dp otherwise.
            if (size == 4) {
                spanCount = 2;
                if (MultiScreenExpDataManager.isFoldScreenHovered()) {
                    itemWidth = (int) PlayerUtils.dpToPx(view.getContext(), 120);
                } else {
                    itemWidth = (int) PlayerUtils.dpToPx(view.getContext(), 73);
                }
            } else {
                spanCount = 3;
                float dpToPx = PlayerUtils.dpToPx(view.getContext(), 60);
                if (MultiScreenExpDataManager.isFoldScreenHovered()) {
                    dpToPx += PlayerUtils.dpToPx(view.getContext(), 200);
                } else if (DeviceUtils.isLargeScreen()) {
                    dpToPx += PlayerUtils.dpToPx(view.getContext(), 12);
                }
                // Width is (tabIndex minus margins) / 3, where the margins are 60 dp plus 200 dp
                // when hovered, or plus 12 dp on a large screen. Example: tabIndex 1080 and 60 dp
                // = 180 px at density 3 gives (1080 − 180) / 3 = 300 px.
                itemWidth = (int) (MultiScreenExpDataManager.tabIndex - dpToPx) / 3;
            }
            wallPaperCount = size;
        }
        this.model = model;
        // The decoration is created only on the first bind and is never added twice. The adapter
        // is rebuilt on later binds so it always gets the current itemWidth.
        if (adapter == null) {
            recyclerView = view.getRecyclerView();
            adapter = new WallPagerAdapter(recyclerView.getContext(), itemWidth, adapterListener);
            recyclerView.setAdapter(adapter);
            recyclerView.setFocusable(false);
            // dp4 is first read as dim_4, then set again by the branch: dim_4 on ordinary screens,
            // dim_6 when hovered or on a large screen.
            int dp4 = DimenUtils.getPixelSize(recyclerView.getContext(), R.dimen.dim_4);
            if (!MultiScreenExpDataManager.isFoldScreenHovered() && !DeviceUtils.isLargeScreen()) {
                dp4 = DimenUtils.getPixelSize(recyclerView.getContext(), R.dimen.dim_4);
            } else {
                dp4 = DimenUtils.getPixelSize(recyclerView.getContext(), R.dimen.dim_6);
            }
            // The same value is used for both spacing and edgeSpacing.
            recyclerView
                    .addItemDecoration(new WallPaperSpacingDecoration(this, dp4, dp4));
        } else {
            adapter = new WallPagerAdapter(recyclerView.getContext(), itemWidth, adapterListener);
            recyclerView.setAdapter(adapter);
        }
        // A new manager on every bind applies the current spanCount. Orientation 1 is vertical,
        // and the layout is not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), spanCount, 1, false);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The adapter's own list is cleared and refilled from the model. If the adapter has no
        // list, nothing is copied or notified.
        List<WallPaperModel.WallPaperItem> dataList = adapter.wallPapers;
        if (dataList != null) {
            dataList.clear();
            adapter.wallPapers.addAll(this.model.wallPapers);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Created with a reference back to this presenter and passed to every adapter that bindData
     * builds.
     */
    public WallPagerAdapter.OnItemClickListener adapterListener = new WallPaperControllerHolder(this);

    /** The adapter's click listener: gives the item clicks the presenter's fragment and model. */
    public static class WallPaperControllerHolder implements WallPagerAdapter.OnItemClickListener {
        public final WallPaperPresenter presenter;

        public WallPaperControllerHolder(WallPaperPresenter presenter) {
            this.presenter = presenter;
        }
    }

}
