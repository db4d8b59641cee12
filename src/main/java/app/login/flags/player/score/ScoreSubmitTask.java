package app.login.flags.player.score;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import app.login.flags.player.score.data.ScoreItem;
import app.login.flags.player.score.data.ScoreMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the scores of the items that have one (API_PUBLISH, one request each): those taken move to
 * the view model's scored shows, the icon animation is signalled, and the list page shows the rest
 * (the no-score page when none is left).
 */
public class ScoreSubmitTask implements Runnable {
    public static final String API_PUBLISH = "mtop.youku.ycp.mobile.score.publish";

    public final ScoreViewModel viewModel;
    public final List<ScoreItem> items;

    public ScoreSubmitTask(ScoreViewModel viewModel, List<ScoreItem> items) {
        this.viewModel = viewModel;
        this.items = items == null ? new ArrayList<ScoreItem>() : new ArrayList<>(items);
    }

    @Override
    public void run() {
        List<ScoreItem> left = new ArrayList<>();
        List<ScoreItem> sent = new ArrayList<>();
        for (ScoreItem item : items) {
            if (item.score <= 0) {
                left.add(item);
                continue;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("showId", item.showId);
            params.put("videoId", item.videoId);
            params.put("score", item.score);
            params.put("content", TextUtils.isEmpty(item.comment) ? "" : item.comment);
            JSONObject answer = ScoreLoadTask.request(API_PUBLISH, params);
            if (answer != null) {
                item.scored = true;
                sent.add(item);
            } else {
                left.add(item);
            }
        }
        synchronized (viewModel.scoredItems) {
            viewModel.scoredItems.addAll(0, sent);
        }
        if (!sent.isEmpty()) {
            viewModel.showIconAnimation.postValue(Boolean.TRUE);
        }
        ScoreMessage message = new ScoreMessage(left.isEmpty() ? ScoreMessage.PAGE_NO_SCORE : ScoreMessage.PAGE_LIST, left);
        if (sent.size() < items.size() - countUnscored(items)) {
            message.message = "部分评分提交失败";
        }
        viewModel.pageState.postValue(message);
    }

    public static int countUnscored(List<ScoreItem> items) {
        int count = 0;
        for (ScoreItem item : items) {
            if (item.score <= 0) {
                count++;
            }
        }
        return count;
    }
}
