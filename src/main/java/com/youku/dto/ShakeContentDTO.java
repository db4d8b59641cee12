package com.youku.dto;

import com.youku.phone.cmsbase.dto.ActionDTO;

import java.io.Serializable;

/** What a home shake brings (the JSON of the scene's feed url): the page it opens and the words it shows. */
public class ShakeContentDTO implements Serializable {
    /** The action the shake opens. */
    public ActionDTO actionDTO;
    /** The activity's words shown with the shake guide. */
    public String activityWords;
}
