package app.service.danmaku;

import java.util.Map;

/** The host's AI danmaku feature: its remote config, the AI data of each minute and chosen props. */
public interface AiDanmakuService {
    String getConfig(String key);

    /** AI data of one minute of the video: its index, a message and the JSON payload. */
    void onAiMinuteData(int minute, String message, String data);

    /** The user chose a prop while sending (content, propkey, refId). */
    void onChooseProp(Map<String, String> values);
}
