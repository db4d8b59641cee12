package com.youku.detailchild.dto;

import java.io.Serializable;

/** The benefit package a brand sells, bound by fastjson: the page that buys it and its price tip. */
public class BenefitPkgVo implements Serializable {
    public String buyLink;
    public String tips;
}
