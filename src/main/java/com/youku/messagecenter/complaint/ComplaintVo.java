package com.youku.messagecenter.complaint;

/** A row of the complaint page: a complaint kind, whether it is chosen, and whether a divider follows it. */
public class ComplaintVo {
    public ComplaintDto complaintDto;
    public boolean isChecked;
    public boolean needLine = true;

    public ComplaintVo(ComplaintDto complaintDto, boolean isChecked) {
        this.complaintDto = complaintDto;
        this.isChecked = isChecked;
    }
}
