package com.youku.phone.child.modules.play_list.dto;

import java.io.Serializable;

/**
 * One age range of the play list's age filter menu.
 */
public class AgeFilterItem implements Serializable {
    /** The age range as shown in the menu. */
    public String age;
}
