package com.youku.phone.child.guide.dto;

import java.io.Serializable;

/**
 * Server config of the age picker popup: its id (each id is offered once) and an extra JSON string
 * with the popup's texts and tracking.
 */
public class AgePopupConfigDTO implements Serializable {
    public long id;
    public String extra;
}
