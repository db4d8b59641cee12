package com.youku.oneadsdk.base.config.model;

import java.io.Serializable;

/**
 * Cloud config of an ad type, bound by fastjson.
 */
public class AdCloudConfigInfo implements Serializable {
}
