package com.youku.newdetail.data.http.mtop.builder;

import com.youku.phone.cmsbase.dto.SystemInfo;

/**
 * The "system_info" parameter of detail page requests: the same device and app description as
 * other CMS requests, written by toString as a JSON string.
 */
public class DetailBaseSystemInfo extends SystemInfo {
}
