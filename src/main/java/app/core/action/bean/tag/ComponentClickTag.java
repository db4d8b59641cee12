package app.core.action.bean.tag;

import app.core.arch.item.ComponentItem;
import app.core.page.PageData;

import com.youku.detail.dto.starmovie.StarMovieItemValue;

/**
 * What opens the half-screen star movie card: the page, the star (its data and movies) and the
 * card's component.
 */
public class ComponentClickTag {
    public PageData pageData;
    public StarMovieItemValue actionBean;
    public ComponentItem component;
}
