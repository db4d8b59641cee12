package com.youku.test.page;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKPageErrorView;
import com.youku.test.viewholder.TabViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.device.MtopProvider;
import app.testrelease.model.PackGroup;
import app.testrelease.model.PackInfo;
import app.testrelease.model.PackListAdapter;
import app.testrelease.model.PackPageScrollListener;
import app.testrelease.model.RefreshClickListener;
import app.testrelease.net.ListCallback;
import app.testrelease.net.TestReleaseHelper;
import planet.comment.StarChatUtils;

/**
 * The test-release page: the test packs of this app, one tab per pack group. The list starts with
 * a header row and the tab row; a copy of the tab row floats at the top once the list is scrolled
 * past it (PackPageScrollListener). Without packs the error view offers a reload
 * (RefreshClickListener).
 */
public class TestReleaseActivity extends Activity {

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public PackListAdapter adapter;
    public View floatingTabView;
    public TabViewHolder floatingTabHolder;
    public YKPageErrorView errorView;
    /** The pack groups the tabs show. */
    public List<PackGroup> tabData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);

        recyclerView = new RecyclerView(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PackListAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new PackPageScrollListener(this));
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        floatingTabView = LayoutInflater.from(this).inflate(R.layout.test_release_item_tab, root, false);
        floatingTabHolder = new TabViewHolder(floatingTabView);
        floatingTabView.setVisibility(View.GONE);
        root.addView(floatingTabView);

        errorView = new YKPageErrorView(this);
        errorView.setOnRefreshClickListener(new RefreshClickListener(this));
        errorView.setVisibility(View.GONE);
        root.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setContentView(root);
        loadData();
    }

    /** Asks for this app's test packs (of its configured package type, for this device). */
    public void loadData() {
        errorView.setVisibility(View.GONE);
        HashMap<String, Object> param = new HashMap<>();
        String packageType = StarChatUtils.getPackageType();
        param.put("packageType", TextUtils.isEmpty(packageType) ? "3" : packageType);
        param.put("businessId", StarChatUtils.getBusinessId());
        param.put("projectName", StarChatUtils.getProjectName());
        param.put("utdid", MtopProvider.getInstance().getUtdid());
        TestReleaseHelper.requestPackageList(param, new ListCallback() {
            @Override
            public void onListLoaded(final ArrayList<PackGroup> list, String code) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        if (list == null || list.isEmpty()) {
                            errorView.setVisibility(View.VISIBLE);
                            errorView.showError("暂无可用的内测包", 2);
                            return;
                        }
                        tabData = list;
                        PackGroup selected = list.get(0);
                        for (PackGroup group : list) {
                            if (group != null && group.selected) {
                                selected = group;
                            }
                        }
                        showGroup(selected);
                    }
                });
            }
        });
    }

    /** Selects group's tab and lists its packs under the header and tab rows. */
    public void showGroup(PackGroup group) {
        if (tabData != null) {
            for (PackGroup item : tabData) {
                if (item != null) {
                    item.selected = item == group;
                }
            }
        }
        List<PackInfo> rows = new ArrayList<>();
        PackInfo header = new PackInfo();
        header.projectName = StarChatUtils.getProjectName();
        rows.add(header);
        PackInfo tabs = new PackInfo();
        tabs.packGroups = tabData;
        rows.add(tabs);
        if (group != null && group.packs != null) {
            rows.addAll(group.packs);
        }
        adapter.packs = rows;
        adapter.notifyDataSetChanged();
        floatingTabHolder.update(tabData);
    }
}
