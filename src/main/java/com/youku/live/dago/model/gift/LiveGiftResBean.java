package com.youku.live.dago.model.gift;

import java.io.Serializable;

/**
 * A gift resource package of the gift config: its download url (several urls joined by '|').
 */
public class LiveGiftResBean implements Serializable {
    public String url;
}
