package app.core.data.detail.model;

import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;

/**
 * The source line of an intro card (where the video comes from): its text, an optional icon and
 * what a tap on it does.
 */
public class NcrSourceBean implements Serializable {
    public String text;
    public String iconUrl;
    public ActionBean action;
}
