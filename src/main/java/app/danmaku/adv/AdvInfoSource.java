package app.danmaku.adv;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The ad breaks of the current video, as the danmaku timeline sees them. The manager fills it
 * from the host model at start and again, with a fresh processor, on every reset; release drops
 * the list.
 */
public class AdvInfoSource {
    public List<JSONObject> advInfos;
    public AdvInfoProcessor processor = new AdvInfoProcessor();

    public AdvInfoSource(List<JSONObject> entries) {
        this.advInfos = parse(entries);
    }

    public List<JSONObject> parse(List<JSONObject> entries) {
        return processor.process(entries);
    }
}
