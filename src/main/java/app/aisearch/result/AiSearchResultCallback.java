/*
 * Receives the parse outcome from MaterialResult and hands the UI work to the fragment's views.
 * Each path logs the outcome and clears the fragment's isScreenshotting flag. It then posts a
 * Runnable onto a view so the update runs on the UI thread, and finally reports the search return.
 */
package app.aisearch.result;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.commomui.mvp.BaseModel;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.AiSearchFragment;

import app.player.util.PlayerHelper;

import java.util.List;

/**
 * 给 Fragment 中的 View 更新使用的 task 类
 */
public class AiSearchResultCallback implements MaterialResult.ParseCallback {

    public final AiSearchFragment fragment;

    public AiSearchResultCallback(AiSearchFragment fragment) {
        this.fragment = fragment;
    }

    public void showError(int state, String errorMsg) {
        PlayerHelper.reportSameScreenImageSearch(String.format("返回识别结果失败，ec：%s，em：%s ", state, errorMsg));

        LinearLayout statusView = this.fragment.statusView;
        this.fragment.isScreenshotting = false;

        if (statusView != null) {
            // Skipped when the status view is null, but the report below still runs.
            statusView.post(new ShowErrorTask(this.fragment, state));
        }
        AiSearchFragment.reportSearchReturn(this.fragment, null, false);
    }

    public void showResult(List<BaseModel> data, boolean isMulti) {
        PlayerHelper.reportSameScreenImageSearch("返回识别结果成功");

        RecyclerView recyclerView = this.fragment.recyclerView;
        AiSearchAdapter adapter = this.fragment.adapter;
        this.fragment.isScreenshotting = false;

        // Both the list and its adapter must exist, because ResultUpdateTask uses the adapter
        // without a null check.
        if (recyclerView != null && adapter != null) {
            recyclerView.post(new ResultUpdateTask(this.fragment, data));
        }
        AiSearchFragment.reportSearchReturn(this.fragment, data, isMulti);
    }
}
