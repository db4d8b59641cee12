package com.youku.messagecenter.complaint;

import java.io.Serializable;

/** One kind of complaint (report) about an account: the text shown and the value submitted. */
public class ComplaintDto implements Serializable {
    public String title;
    public String value;

    public ComplaintDto() {
    }

    public ComplaintDto(String title, String value) {
        this.title = title;
        this.value = value;
    }
}
