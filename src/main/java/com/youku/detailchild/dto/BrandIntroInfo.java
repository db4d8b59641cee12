package com.youku.detailchild.dto;

import java.io.Serializable;

/** The brand introduction card: the brand, its benefit package and the user's right to it. */
public class BrandIntroInfo implements Serializable {
    public BrandDetailVo brandVo;
    public BenefitPkgVo pkgInfo;
    public BenefitPkgStatusVo pkgStatus;
}
