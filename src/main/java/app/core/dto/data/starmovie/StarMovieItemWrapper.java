package app.core.dto.data.starmovie;

import com.youku.detail.dto.starmovie.StarVideoItemValue;

/** One movie of the half-screen star movie card, as its list shows it. */
public class StarMovieItemWrapper {
    public StarVideoItemValue itemValue;

    public StarMovieItemWrapper(StarVideoItemValue itemValue) {
        this.itemValue = itemValue;
    }
}
