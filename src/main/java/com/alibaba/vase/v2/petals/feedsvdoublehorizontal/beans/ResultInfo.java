package com.alibaba.vase.v2.petals.feedsvdoublehorizontal.beans;

import java.io.Serializable;

/**
 * The answer to a delete request, bound by fastjson: the id of what was deleted, empty when
 * nothing was.
 */
public class ResultInfo implements Serializable {
    public String id;
}
