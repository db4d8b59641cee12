package com.youku.onepage.service.detail.playmode;

import com.youku.detail.constant.PageMode;

/** The detail page's current play mode. */
public interface PlayModeService {
    PageMode getCurrentPlayMode();
}
