package com.youku.dto;

import java.io.Serializable;

/**
 * What the quick-login number lookup hands to the login guide (event
 * "kubus://event/notification/quick_login_get_phone_number"): the masked phone number, the
 * carrier's agreement name and that agreement's link.
 */
public class PhoneNumberLoginEntry implements Serializable {
    public String phoneNumber;
    public String protocal;
    public String protocalUrl;
}
