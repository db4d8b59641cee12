/*
 * A bridge plugin with one action that fetches the child-side play history and returns it to the
 * page as a JSON list. getHistoryList hands an anonymous PlayHistoryCallback, wrapped in
 * HistoryResultUnwrapper, to HistoryDeleter.fetchHistory. The callback turns a non-null result
 * into JSON via convertVideoInfo and invokeSuccess, and a null result or a failure into
 * invokeFail.
 */
package com.youku.interaction.interfaces;

import app.playhistory.HistoryDeleter;
import app.playhistory.HistoryResultUnwrapper;
import app.playhistory.callback.PlayHistoryCallback;
import app.core.service.ServiceLocator;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.playhistory.data.PlayHistoryInfo;
import com.youku.playhistory.strategy.FetchFromNetStrategy;

import web.container.bridge.plugin.JsBridge;
import web.container.bridge.plugin.JsCallback;
import web.container.bridge.plugin.JsResult2;

import java.util.List;

/**
 * 与儿童端相关业务的 JSBridge
 */
public class YKChild extends JsBridge {
	public static final String PLUGIN_NAME = "DYKChildJSBridge";
	private static final String TAG = "YKWeb.YKChild";
	private static final String ACTION_GET_CHILD_HISTORY = "getChildHistoryList";
	/**
	 * Passed to fetchHistory as the size argument of the history request.
	 */
	private static final int HISTORY_SIZE = 50;
	/**
	 * Passed to fetchHistory as the show-kind argument.
	 */
	public static final String SHOW_KIND_KIDS = "\u5c11\u513f";

	@Override
	public boolean execute(String action, String params, JsCallback mWvCallBackContext) {
		if (ACTION_GET_CHILD_HISTORY.equals(action)) {
			getHistoryList(params, mWvCallBackContext);
			return true;
		}
		return false;
	}

	/**
	 * 获取儿童端的播放历史
	 */
	private void getHistoryList(String params, final JsCallback jsCallback) {
		PlayHistoryCallback callback = new PlayHistoryCallback() {
			@Override
			public void onSuccess(Object object) {
				// Unchecked cast; a result that is not a List would throw here, inside the
				// callback.
				List<PlayHistoryInfo> data = (List<PlayHistoryInfo>) object;
				if (jsCallback != null) {
					if (data == null) {
						invokeFail(jsCallback);
					} else {
						JSONArray playHitoryList = convertVideoInfo(data);
						invokeSuccess(playHitoryList, jsCallback);
					}
				}
			}

			@Override
			public void onFailure(String code, String msg) {
				if (jsCallback != null) {
					invokeFail(jsCallback);
				}
			}
		};
		HistoryDeleter.fetchHistory(ServiceLocator.context, 0, 1, HISTORY_SIZE, false, true, FetchFromNetStrategy.Strategy.STRATEGY_DEFAULT,
						null, SHOW_KIND_KIDS, null, new HistoryResultUnwrapper(callback));
	}

	private void invokeFail(JsCallback jsCallback) {
		if (jsCallback != null) {
			jsCallback.fail();
		}
	}

	private void invokeSuccess(JSONArray playHitoryList, JsCallback jsCallback) {
		if (jsCallback != null) {
			JsResult2 result = new JsResult2();
			// fastjson's JSONArray is a List, so org.json's collection constructor can copy it;
			// the page receives it under "list".
			result.putArray("list", new org.json.JSONArray(playHitoryList));
			jsCallback.success(result);
		}
	}

	/**
	 * Maps each non-null entry to a JSON object, renaming point to playedSeconds and duration to
	 * totalSeconds. Null entries are skipped: three entries with one null give two objects. A null
	 * or empty list gives an empty array.
	 */
	public JSONArray convertVideoInfo(List<PlayHistoryInfo> playHitoryList) {
		JSONArray historyList = new JSONArray();
		if (playHitoryList != null && playHitoryList.size() > 0) {
			for (int i = 0; i < playHitoryList.size(); i++) {
				PlayHistoryInfo video = playHitoryList.get(i);
				if (video != null) {
					JSONObject videoObj = new JSONObject();
					videoObj.put("title", video.title);
					videoObj.put("vid", video.videoId);
					videoObj.put("sid", video.showId);
					videoObj.put("playedSeconds", video.point);
					videoObj.put("totalSeconds", video.duration);
					videoObj.put("lastupdate", video.lastUpdate);
					videoObj.put("showKind", video.showKind);// 节目类型
					videoObj.put("showName", video.showName);// 节目名称
					videoObj.put("showThumbUrl", video.showImg);// 节目图片
					videoObj.put("showVThumbUrl", video.showVImg);// 节目图片,竖版
					historyList.add(videoObj);
				}
			}
		}

		return historyList;
	}
}
