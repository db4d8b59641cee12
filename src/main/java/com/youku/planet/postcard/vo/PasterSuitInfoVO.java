package com.youku.planet.postcard.vo;

/**
 * The suit a comment's paster belongs to: the publisher's fan number in that suit and the colour
 * (a string Color.parseColor accepts) it is shown in. A number of 0 or less is not shown.
 */
public class PasterSuitInfoVO {
    public int fansNumber;
    public String fansNumberColor;
}
