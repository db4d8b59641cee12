package com.youku.pagecanvas.player;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a show's episode list: the episodes, the series tabs, the list's component type
 * (e.g. 14166 or 14167), the paging session and whether more pages follow.
 */
public class AnthologyDataDo {
    public List<AnthologyDataBean> anthologyList = new ArrayList<>();
    public List<SeriesDataBean> seriesList = new ArrayList<>();
    public int type;
    public String session;
    public boolean more;
}
