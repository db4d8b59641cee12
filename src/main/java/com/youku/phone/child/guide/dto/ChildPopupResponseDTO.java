package com.youku.phone.child.guide.dto;

import java.io.Serializable;
import java.util.List;

/**
 * The child channel's popup response: the messages (popups and horns) and the age picker config.
 */
public class ChildPopupResponseDTO implements Serializable {
    public List<NotificationDTO> messageList;
    public AgePopupConfigDTO agePopupConfig;
}
