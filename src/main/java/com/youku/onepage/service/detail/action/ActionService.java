package com.youku.onepage.service.detail.action;

import com.youku.onepage.service.detail.action.bean.ActionBean;

/** Carries out a detail page's node actions ("JUMP_TO_VIDEO" with the video id, ...). */
public interface ActionService {
    void doAction(ActionBean action);
}
