package com.alibaba.vase.v2.petals.livecustom.livefollowlist.model;

import java.io.Serializable;
import java.util.List;

/**
 * The follow list request's answer: data.result holds the followed anchors.
 */
public class MtopFollowList implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public List<LaifengUserInfo> result;
    }
}
