package app.core.child.feature.playlist.detail.pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.youku.phone.child.modules.play_list.ChildPlayListFragment;
import com.youku.phone.child.modules.play_list.ChildPlaylistDetailActivity;

import app.core.child.feature.base.page.adapter.TabPagerAdapter;

/** Pager of the film-list detail page: a film-list page per tab node. */
public class PlayListPagerAdapter extends TabPagerAdapter {

    public final ChildPlaylistDetailActivity detailActivity;

    public PlayListPagerAdapter(ChildPlaylistDetailActivity activity, FragmentManager fm) {
        super(activity, fm);
        this.detailActivity = activity;
    }

    @Override
    public Fragment createFragment(int position) {
        Object data = getData(position);
        ChildPlayListFragment fragment = new ChildPlayListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("param_position", position);
        bundle.putString("param_data", data instanceof JSONObject ? ((JSONObject) data).toJSONString() : null);
        bundle.putString("param_ms_code", detailActivity.getMsCode());
        bundle.putString("param_api_name", detailActivity.getApiName());
        JSONObject params = detailActivity.getParams_2();
        bundle.putString("param_params", params != null ? params.toJSONString() : null);
        JSONObject bizContext = detailActivity.getBaseBizContextParams();
        bundle.putString("param_biz_context_params", bizContext != null ? bizContext.toJSONString() : null);
        bundle.putBoolean("param_enable_pull_down_refresh", true);
        fragment.setArguments(bundle);
        return fragment;
    }
}
