package app.base.data.dto.rank;

import app.core.data.detail.BaseComponentData;

/** The component data of the detail page's rank list card (PUGV rank list). */
public class RankComponentData extends BaseComponentData {
}
