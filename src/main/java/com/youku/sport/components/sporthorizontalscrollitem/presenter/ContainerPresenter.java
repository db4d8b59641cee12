package com.youku.sport.components.sporthorizontalscrollitem.presenter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.sport.horizontal.HorizontalAdapter;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;

import java.io.Serializable;
import java.util.Map;

/**
 * The sport horizontal strip: a horizontal list of item cards (HorizontalAdapter) whose first card
 * may play a muted preview. The component's extraExtend configures the preview: "autoPlay"
 * ("1"/"true"), "videoId" and "maxPlayTime" (ms, 6000 when missing).
 */
public class ContainerPresenter extends AbsPresenter<IContract$Model, IContract$View, ComponentItem> {

    public RecyclerView recyclerView;
    public HorizontalAdapter adapter;

    public ContainerPresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        if (data == null || data.getComponent() == null || mView == null || mView.getRenderView() == null) {
            return;
        }
        View renderView = mView.getRenderView();
        if (recyclerView == null) {
            recyclerView = renderView instanceof RecyclerView ? (RecyclerView) renderView
                    : (RecyclerView) renderView.findViewById(R.id.recycler_view);
            if (recyclerView == null) {
                return;
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(renderView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        Map<String, Serializable> extra = null;
        if (data.getComponent().getProperty() instanceof BasicComponentValue) {
            extra = ((BasicComponentValue) data.getComponent().getProperty()).extraExtend;
        }
        boolean autoPlay = false;
        String videoId = "";
        int maxPlayTime = 6 * 1000;
        if (extra != null) {
            String auto = String.valueOf(extra.get("autoPlay"));
            autoPlay = "1".equals(auto) || Boolean.parseBoolean(auto);
            if (extra.get("videoId") != null) {
                videoId = String.valueOf(extra.get("videoId"));
            }
            if (extra.get("maxPlayTime") != null) {
                try {
                    maxPlayTime = Integer.parseInt(String.valueOf(extra.get("maxPlayTime")));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        if (adapter == null) {
            adapter = new HorizontalAdapter(renderView.getContext(), recyclerView, autoPlay);
            adapter.containerPresenter = this;
            recyclerView.setAdapter(adapter);
        }
        adapter.service = mService;
        adapter.autoPlayEnabled = autoPlay && !TextUtils.isEmpty(videoId);
        // A new video starts from its beginning; the same video keeps its played position.
        if (!videoId.equals(adapter.videoId)) {
            adapter.playedTime = 0;
        }
        adapter.videoId = videoId;
        adapter.maxPlayTime = maxPlayTime;
        adapter.items = data.getComponent().getItems();
        adapter.notifyDataSetChanged();
        onLoadCompleted();
    }

    /** The cards are in place: the preview of the first one may start. */
    public void onLoadCompleted() {
        if (adapter != null && adapter.autoPlayEnabled) {
            adapter.startPlay();
        }
    }
}
