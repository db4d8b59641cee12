package com.youku.personchannel.onearch.component.newworld.show;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.personchannel.dto.BaseDto;

/** One show on the personal page (cover, title, subtitle) and where a tap on it goes. */
public class PersonShowDto extends BaseDto {
    public String title;
    public String subtitle;
    public String img;
    private Action action;

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    /** The show of an item's value; null for no value. */
    public static PersonShowDto fromItem(BasicItemValue value) {
        if (value == null) {
            return null;
        }
        PersonShowDto dto = new PersonShowDto();
        dto.title = value.title;
        dto.subtitle = value.subtitle;
        dto.img = value.img;
        dto.action = value.action;
        return dto;
    }
}
