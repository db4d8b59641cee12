package com.youku.personchannel.card.dynamiccomment.po;

import java.io.Serializable;

/**
 * A jump of the personal channel's cards: value is the link that is opened.
 */
public class Action implements Serializable {
    public String value;
}
