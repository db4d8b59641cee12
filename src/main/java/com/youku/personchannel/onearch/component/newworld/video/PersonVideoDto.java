package com.youku.personchannel.onearch.component.newworld.video;

import com.youku.personchannel.dto.BaseDto;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One video of the personal page's video tab, with its extra flags (e.g. "isTop": pinned).
 */
public class PersonVideoDto extends BaseDto {
    private HashMap<String, Serializable> extraExtend;

    public HashMap<String, Serializable> getExtraExtend() {
        return extraExtend;
    }

    public void setExtraExtend(HashMap<String, Serializable> extraExtend) {
        this.extraExtend = extraExtend;
    }
}
