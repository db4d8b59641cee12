/*
 * Builds an auto-scrolling danmu list inside the shared DanmuContainer's view group and adds it
 * there. The list starts scrolling only when there is more than one entry. DanmuContainer.bind
 * posts this task with the container's "chatLists" array, and ClearDanmuRunnable reverses it.
 */
package vase.live.player;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.home.util.HomeUtils;
import app.recycler.adapter.DanmuAdapter;
import app.recycler.decor.TopOffsetDecoration;
import app.recycler.smooth.SlowSmoothLinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.youku.vase.thrid.petals.live.watchtogether.bean.DanmuBean;
import com.youku.vase.thrid.petals.live.watchtogether.view.AutoPollRecyclerView;

import java.util.List;

public class AddDanmuRunnable implements Runnable {

    public final DanmuContainer container;
    public final JSONArray danmus;

    public AddDanmuRunnable(DanmuContainer danmuContainer, JSONArray danmus) {
        this.container = danmuContainer;
        this.danmus = danmus;
    }

    @Override
    public void run() {
        // Reads the container field at run time rather than at construction, so a later bind that
        // set it to null makes this run do nothing.
        ViewGroup group = this.container.container;
        if (group != null) {
            Context ctx = group.getContext();
            // Turns the fastjson array back into a string and parses it again to get typed
            // DanmuBean objects for the adapter.
            List<DanmuBean> beans = JSON.parseArray(danmus.toJSONString(), DanmuBean.class);
            // danmu view
            AutoPollRecyclerView view = new AutoPollRecyclerView(ctx, null);
            // The list lays out vertically through a slow-scrolling linear manager. The fixed-size
            // flag tells the RecyclerView that adapter changes will not resize the view itself.
            SlowSmoothLinearLayoutManager layoutManager = new SlowSmoothLinearLayoutManager(ctx);
            layoutManager.setSmoothScrollbarEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            view.setLayoutManager(layoutManager);
            view.setHasFixedSize(true);
            view.setItemAnimator(new DefaultItemAnimator());
            // Every item gets a 6 dp top offset, converted to pixels for this context.
            view.addItemDecoration(new TopOffsetDecoration(HomeUtils.dp2px(ctx, 6.0F)));
            view.setAdapter(new DanmuAdapter(ctx, beans));
            // add to danmucontainer
            container.container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // 多于1条则滚动
            if (this.danmus.size() > 1) {
                // Stops any poll that is already pending before starting a new one, so the view
                // never has two scroll tasks queued.
                if (view.running) {
                    view.running = false;
                    view.removeCallbacks(view.autoPollTask);
                }
                view.canRun = true;
                view.running = true;
                // The first automatic scroll step runs 2500 ms after the list is attached.
                // Clearing running and removing this callback, as ClearDanmuRunnable does, stops
                // it.
                view.postDelayed(view.autoPollTask, 2500L);
            }
        }
    }
}
