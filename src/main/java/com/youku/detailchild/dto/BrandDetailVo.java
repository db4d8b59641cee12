package com.youku.detailchild.dto;

import java.io.Serializable;

/** A children's brand, bound by fastjson: its id, name and header picture. */
public class BrandDetailVo implements Serializable {
    public long brandId;
    public String name;
    public String picHeader;
}
