package app.danmaku.api;

/** Told of tracking-worthy things the danmaku engine sees (e.g. a keyword in sent text). */
public interface DanmakuUtListener {
    void onUtEvent(String keyword);
}
