package app.core.detail.card.base.gaiax.halfdesc.data;

import app.core.bean.detail.DetailComponentBean;

/**
 * The data of the half-screen intro card: the shared detail card fields (title, subtitle,
 * margins, action), read by parserAttr.
 */
public class HalfIntroDescComponentData extends DetailComponentBean {
}
