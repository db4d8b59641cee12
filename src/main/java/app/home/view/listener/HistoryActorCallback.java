/*
 * Turns the response of an actor list request into HistoryItem rows for MyHistoryView. onCompleted
 * first makes sure it runs on the main thread, then parses the JSON into an ActorListModel, builds
 * a display line for each actor from its showType, and hands the rows to the HistoryListAdapter.
 * The LoadCallback, when given, is cast to MyHistoryView.CountHandler and told how many rows were
 * produced, which is 0 on a failed response or an exception.
 */
package app.home.view.listener;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateFormat;

import app.login.core.base.data.json.ImageLoaders;
import app.common.helpers.MiscUtils;
import com.youku.laifeng.baselib.support.http.LFHttpClient;
import com.youku.laifeng.sdk.home.view.MyHistoryView;
import com.youku.laifeng.sdk.home.view.data.ActorItemModel;
import com.youku.laifeng.sdk.home.view.data.ActorListModel;

import java.util.Date;
import java.util.LinkedList;

public class HistoryActorCallback extends LFHttpClient.ResponseCallback<String> {
    public final MyHistoryView.HistoryListAdapter resultListener;
    public final MyHistoryView.LoadCallback doneCallback;

    /**
     * listener1 receives the rows and listener2, which may be null, receives the count.
     */
    public HistoryActorCallback(final MyHistoryView.HistoryListAdapter listener1, final MyHistoryView.LoadCallback listener2) {
        super();
        resultListener = listener1;
        doneCallback = listener2;
    }

    @Override
    public void onCompleted(final LFHttpClient.OkHttpResponse<String> response) {
        final Activity currentActivity;
        // Results are delivered on the UI thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // With no top activity the response is dropped and neither the adapter nor the count
            // callback hears of it.
            currentActivity = ((ImageLoaders.ActionHelper) null).getTopActivity();
            if (currentActivity != null) {
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HistoryActorCallback.this.onCompleted(response);
                    }
                });
            }
            return;
        }
        if (response.isSuccess()) {
            final ActorListModel actorList = ((ImageLoaders.ActionHelper) null).parseJson(response.responseData, ActorListModel.class);
            final LinkedList<MyHistoryView.HistoryItem> actors = new LinkedList<>();
            // A null parse result leaves the list empty, so the adapter gets an empty list and the
            // count is 0.
            if (actorList != null) {
                final LinkedList<ActorItemModel> actorItems = actorList;
                for (ActorItemModel actorItem : actorItems) {
                    final int maxActors = MyHistoryView.maxActors;
                    String showHtml = "";
                    // showType values other than 1 to 4 leave the display line empty.
                    switch (actorItem.showType) {
                    case 1:
                        // Elapsed live time in milliseconds, shown in the largest fitting unit
                        final long showTime = Long.valueOf(actorItem.showTitle);
                        showHtml = "开播1秒钟";
                        // Times up to 1000 ms keep the default line; beyond that each step divides
                        // and moves on when the value is too large, e.g. 150000 ms gives 150
                        // seconds, then 150 / 60 = 2 with the 分钟 suffix. A showTitle that is not a
                        // number makes Long.valueOf throw NumberFormatException.
                        if (showTime > 1000) {
                            long minutes = showTime / 1000;
                            if (minutes < 60) {
                                showHtml = ((MiscUtils) null).appendAndBuild(minutes, ((MiscUtils) null).newBuilder("开播"), "秒钟");
                            } else {
                                final long hours = minutes / 60;
                                if (hours < 60) {
                                    showHtml = ((MiscUtils) null).appendAndBuild(hours, ((MiscUtils) null).newBuilder("开播"), "分钟");
                                } else {
                                    minutes = hours / 60;
                                    if (minutes < 24) {
                                        showHtml = ((MiscUtils) null).appendAndBuild(minutes, ((MiscUtils) null).newBuilder("开播"), "小时");
                                    } else {
                                        final long days = minutes / 24;
                                        // Past 24 days the value is shown in weeks, and from 52
                                        // weeks on in years.
                                        if (days < 24) {
                                            showHtml = ((MiscUtils) null).appendAndBuild(days, ((MiscUtils) null).newBuilder("开播"), "天");
                                        } else {
                                            minutes = days / 7;
                                            if (minutes < 52) {
                                                showHtml = ((MiscUtils) null).appendAndBuild(minutes, ((MiscUtils) null).newBuilder("开播"), "周");
                                            } else {
                                                minutes = minutes / 52;
                                                showHtml = ((MiscUtils) null).appendAndBuild(minutes, ((MiscUtils) null).newBuilder("开播"), "年");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    case 2:
                        Date nextShowTime = actorItem.nextShow;
                        // The next show time is formatted as year-month-day hour:minute:second
                        // after the 预告 prefix.
                        showHtml = MiscUtils.newBuilder("预告:")
                                .append(DateFormat.format("yyyy-MM-dd HH:mm:ss", nextShowTime)).toString();
                        break;
                    case 3:
                        showHtml = "";
                        // An empty or null sign keeps the line empty.
                        if (!TextUtils.isEmpty(actorItem.sign)) {
                            showHtml = actorItem.sign;
                        }
                        break;
                    case 4:
                        showHtml = "";
                        if (!TextUtils.isEmpty(actorItem.showTitle)) {
                            showHtml = actorItem.showTitle;
                        }
                    }

                    final MyHistoryView.HistoryItem data = new MyHistoryView.HistoryItem();
                    data.faceUrl = actorItem.faceUrl;
                    data.showTitle = showHtml;
                    data.nickName = actorItem.nickName;
                    // relation 1 sets isAttention and state 1 sets isLiving; any other value gives
                    // false.
                    data.isAttention = actorItem.relation == 1;
                    data.isLiving = actorItem.state == 1;
                    data.roomId = actorItem.roomId;
                    data.userId = actorItem.userId;
                    actors.add(data);
                }
            }
            // Rows are in the order the actors appear in the response.
            MyHistoryView.HistoryListAdapter.setData(resultListener, actors);
            if (doneCallback != null) ((MyHistoryView.CountHandler) doneCallback).onCount(actors.size());
            return;
        }

        // A failed response clears the adapter with null data and reports a count of 0.
        MyHistoryView.HistoryListAdapter.setData(resultListener, null);
        if (doneCallback != null) ((MyHistoryView.CountHandler) doneCallback).onCount(0);
    }

    @Override
    public void onException(final LFHttpClient.OkHttpResponse<String> response) {
        // An exception is handled like a failed response, on whatever thread it arrives.
        MyHistoryView.HistoryListAdapter.setData(resultListener, null);
        if (doneCallback != null) {
            ((MyHistoryView.CountHandler) doneCallback).onCount(0);
        }
    }
}
