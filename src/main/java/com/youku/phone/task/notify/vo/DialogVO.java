package com.youku.phone.task.notify.vo;

import java.util.List;

/** A notice shown as a dialog; its buttons (the first one confirms, the second cancels). */
public class DialogVO extends AbsNoticeVO {
    public List<ActionVO> buttons;
}
