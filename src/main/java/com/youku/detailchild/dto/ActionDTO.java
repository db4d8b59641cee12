package com.youku.detailchild.dto;

import com.youku.arch.v2.pom.property.Action;

/**
 * The action of a children's-channel entry (type, value and extra), bound by fastjson; it is the
 * page architecture's Action under the name the children's DTOs use.
 */
public class ActionDTO extends Action {
}
