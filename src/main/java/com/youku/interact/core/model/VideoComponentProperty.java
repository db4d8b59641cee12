package com.youku.interact.core.model;

import com.youku.interact.core.model.dto.ComponentDTO;

/** The video a video node plays. */
public class VideoComponentProperty extends ComponentProperty {
    public String vid;

    public VideoComponentProperty(ComponentDTO dto) {
        super(dto);
        vid = dto.vid;
    }

    public String getVideoId() {
        return vid;
    }
}
