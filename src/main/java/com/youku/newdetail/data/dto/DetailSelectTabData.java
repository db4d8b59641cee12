package com.youku.newdetail.data.dto;

import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;

/**
 * One label of the detail page's recommendation filter: its title, the scg it selects, the
 * session to continue with and its action.
 */
public class DetailSelectTabData implements Serializable {
    public String title;
    public String scgId;
    public String session;
    public ActionBean action;
}
