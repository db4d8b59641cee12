package com.youku.arch.v2.weex;

import com.alibaba.kaleidoscope.dto.KaleidoscopeConfigDTO;

/**
 * Layout config of a card drawn by weex: the url of the weex page to render.
 */
public class WeexConfig extends KaleidoscopeConfigDTO {

    public String weexUrl;
}
