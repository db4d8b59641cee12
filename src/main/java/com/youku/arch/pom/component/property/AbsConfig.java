package com.youku.arch.pom.component.property;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.kaleidoscope.dto.KaleidoscopeConfigDTO;

import java.io.Serializable;

/**
 * Render config of a card type: its layout (normal, big-font and optimised variants) and the model,
 * view and presenter classes (normal and optimised), plus an extra config handed to the presenter as JSON.
 */
public class AbsConfig extends KaleidoscopeConfigDTO implements Serializable {
    /** The card type, as a decimal string. */
    public String type;
    public String layoutStr;
    public int layoutId;
    public String layoutStrBigFont;
    public int layoutIdBigFont;
    public int layoutIdOpt;
    public String mClassName;
    public String vClassName;
    public String pClassName;
    public String mClassNameOpt;
    public String vClassNameOpt;
    public String pClassNameOpt;
    public JSONObject extra;
}
