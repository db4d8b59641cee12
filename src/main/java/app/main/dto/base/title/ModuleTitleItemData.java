package app.main.dto.base.title;

import app.data.ActionBean2;

/**
 * The data of a detail page module title: title, subtitle, action and margins, whether only the
 * separator line shows, and the type of the component the title stands for.
 */
public class ModuleTitleItemData extends ActionBean2 {
    public boolean onlyShowLine;
    public int realComponentType;
}
