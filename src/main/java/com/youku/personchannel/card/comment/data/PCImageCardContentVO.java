package com.youku.personchannel.card.comment.data;

import com.youku.planet.postcard.vo.ImageCardContentVO;

/** The pictures part of a comment card on the personal page, with the card's tracking event name. */
public class PCImageCardContentVO extends ImageCardContentVO {
    /** The event name (arg1) of the card's reports. */
    public String mArg1;
}
