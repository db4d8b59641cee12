package app.core.data.component.starmovie;

import app.core.data.detail.BaseComponentData;

/**
 * The component data of the detail page's star-movie card: the common card data (title, subtitle,
 * the title's action and the card's top and bottom margins).
 */
public class StarMovieComponentData extends BaseComponentData {
}
