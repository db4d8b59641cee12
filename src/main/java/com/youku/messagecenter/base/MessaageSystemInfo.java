package com.youku.messagecenter.base;

import com.youku.phone.cmsbase.dto.SystemInfo;

/** The device and app description the message center sends with its requests (toString gives the JSON). */
public class MessaageSystemInfo extends SystemInfo {
}
