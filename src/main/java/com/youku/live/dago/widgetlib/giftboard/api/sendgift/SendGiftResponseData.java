package com.youku.live.dago.widgetlib.giftboard.api.sendgift;

import java.io.Serializable;

/**
 * The answer of a gift send: status (200 is success; others such as 6/1012 mean the balance is
 * too low), the message to show and the result value.
 */
public class SendGiftResponseData implements Serializable {
    public int status;
    public String msg;
    public SendGiftResult value;
}
