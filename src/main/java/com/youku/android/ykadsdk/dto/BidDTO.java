package com.youku.android.ykadsdk.dto;

import com.alibaba.fastjson.annotation.JSONField;
import com.youku.arch.pom.item.property.bid.NativeDTO;

import java.io.Serializable;

/**
 * One bid of an ad response, bound by fastjson from the "bid" object of an item.
 */
public class BidDTO implements Serializable {
    public String id;
    public String impid;
    public String adid;
    public int ad_pos;
    /** "native" is a Java keyword, so the field is mapped back to the JSON key by annotation. */
    @JSONField(name = "native")
    public NativeDTO mNative;
}
