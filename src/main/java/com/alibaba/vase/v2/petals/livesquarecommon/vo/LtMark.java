package com.alibaba.vase.v2.petals.livesquarecommon.vo;

import java.io.Serializable;

/**
 * The live card's recommend mark ("ltMark" of the item's extra data): its text and the start and
 * end colors of its gradient background.
 */
public class LtMark implements Serializable {
    public String text;
    public String startColor;
    public String endColor;
}
