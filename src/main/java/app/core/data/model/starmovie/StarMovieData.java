package app.core.data.model.starmovie;

import app.data.ActionBean2;

import com.youku.detail.dto.starmovie.StarVideoItemValue;

import java.util.ArrayList;
import java.util.List;

/**
 * One star of the star movie card: the star's picture, name (title) and role, the text of the
 * "all persons" button, the posters of the star's movies and their video items (same order).
 */
public class StarMovieData extends ActionBean2 {
    public String imageUrl;
    public String role;
    public String personCountText;
    public List<StarMoviePosterData> posters = new ArrayList<StarMoviePosterData>();
    public transient List<StarVideoItemValue> videos = new ArrayList<StarVideoItemValue>();
}
