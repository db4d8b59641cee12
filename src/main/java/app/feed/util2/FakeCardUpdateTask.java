/*
 * Runnable that captures a fake-card result at construction: flag, page id, source tag, extra JSON
 * and position. When run, it reports that result through ShortVideoUtils under the fixed key
 * "small_video_fake_card", on whatever thread runs it.
 */
package app.feed.util2;

import app.shortvideo.util.ShortVideoUtils;

import com.alibaba.fastjson.JSONObject;

public final class FakeCardUpdateTask implements Runnable {

    public final boolean fakeCardFlag;
    public final String pageId;
    public final String sourceTag;
    public final JSONObject extraData;
    public final int position;

    public FakeCardUpdateTask(boolean flag, String pid, String handlerTag, JSONObject data, int pos) {
        fakeCardFlag = flag;
        pageId = pid;
        sourceTag = handlerTag;
        extraData = data;
        position = pos;
    }

    @Override
    public void run() {
        ShortVideoUtils.reportFakeCardResult("small_video_fake_card", fakeCardFlag, pageId, sourceTag, extraData, position);
    }
}
