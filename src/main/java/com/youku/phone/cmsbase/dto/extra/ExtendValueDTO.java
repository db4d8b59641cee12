package com.youku.phone.cmsbase.dto.extra;

import java.io.Serializable;

/** Extra values of an action: the tag it points at. */
public class ExtendValueDTO implements Serializable {
    public String tagId;
}
