package com.youku.ykletuslook.chat.movielist;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.movielist.view.MovieItem;
import app.movielist.view.MoviesPage;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoviesFragmentTest {

    @Test
    public void gridShowsTheFirstPagesMovies() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as MovieListView.setupTabs fills the first tab's page
        MoviesPage page = new MoviesPage();
        page.movies = Arrays.asList(movie("Movie A"), movie("Movie B"));
        page.session = "session-2";
        MoviesFragment tab = new MoviesFragment();
        tab.pageKey = "hot";
        tab.applyMovieData(page);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.recyclerView.measure(0, 0);
        tab.recyclerView.layout(0, 0, 1080, 1920);

        assertEquals(2, tab.recyclerView.getAdapter().getItemCount());
        TextView title = tab.recyclerView.getChildAt(1).findViewById(R.id.yk_item_title);
        assertEquals("Movie B", title.getText().toString());
        assertEquals("session-2", tab.pageKey);
    }

    @Test
    public void aMovieWithoutAnActionIsShownWithItsTitle() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // a result node whose data carries no "action" object
        MovieItem noAction = new MovieItem();
        noAction.parserAttr(JSON.parseObject("{\"title\":\"Movie C\"}"));
        MoviesPage page = new MoviesPage();
        page.movies = Arrays.asList(movie("Movie A"), noAction);
        page.session = "session-2";
        MoviesFragment tab = new MoviesFragment();
        tab.pageKey = "hot";
        tab.applyMovieData(page);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.recyclerView.measure(0, 0);
        tab.recyclerView.layout(0, 0, 1080, 1920);

        TextView title = tab.recyclerView.getChildAt(1).findViewById(R.id.yk_item_title);
        assertEquals("Movie C", title.getText().toString());
    }

    private static MovieItem movie(String title) {
        MovieItem item = new MovieItem();
        item.parserAttr(JSON.parseObject("{\"title\":\"" + title + "\",\"action\":{\"type\":\"JUMP_TO_VIDEO\",\"value\":\"v1\"}}"));
        return item;
    }
}
