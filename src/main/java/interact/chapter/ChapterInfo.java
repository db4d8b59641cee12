/*
 * Copies a chapter's id, video id and name from its DTO into a plain model.
 */
package interact.chapter;

import com.youku.interact.core.model.dto.ChapterInfoDTO;

public class ChapterInfo {
    public String chapterId;
    public String videoId;
    public String name;

    public ChapterInfo(ChapterInfoDTO info) {
        chapterId = info.chapterId;
        videoId = info.videoId;
        name = info.name;
    }
}
