package app.lib.model.component.bottombar;

import app.data.ActionBean2;

/**
 * The data of the detail page's bottom bar card: its margins (-1 when the data gives none) and the
 * action of the bar, bound by fastjson from the card's data.
 */
public class BottombarComponentData extends ActionBean2 {
}
