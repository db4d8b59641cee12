package interact.chapter;

import com.youku.interact.core.model.dto.ChapterInfoDTO;

public class ChapterInfo {
    public String videoId;
    public String name;

    /**
     * Copies videoId and name from the DTO; info must not be null.
     */
    public ChapterInfo(ChapterInfoDTO info) {
        videoId = info.videoId;
        name = info.name;
    }
}
