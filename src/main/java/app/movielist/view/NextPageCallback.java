/*
 * Parses a follow-up page of search results and appends its items to the fragment's adapter. It
 * then clears fragment.selected so GridScrollListener may request another page. Unlike the first
 * page, the items, the "more" flag and the session sit at the top level of the unwrapped data. The
 * result is dropped while fragment.loading is set, which is checked on arrival and again on the
 * main handler.
 */
package app.movielist.view;

import app.detail.select.MainHandler;
import c.q0.l7.l.a0.callback.BaseCallback;
import detail.util.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.youku.ykletuslook.chat.movielist.MoviesFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NextPageCallback extends BaseCallback {
    public final MoviesFragment fragment;

    public NextPageCallback(MoviesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean ok, JSONObject obj) {
        // Returning here also leaves fragment.selected set, so GridScrollListener requests no more
        // pages while it stays true.
        if (fragment.loading)
            return;
        MoviesPage moviesPage;
        try {
            com.alibaba.fastjson.JSONObject root = JSON.parseObject(JSON.parseObject(obj.getJSONObject("2019030100").toString()).getJSONObject("data").toString());
            JSONArray nodes = CommonUtil.getJsonArray(root, "nodes");
            boolean hasMore = CommonUtil.getBooleanOrDefault(root, "more", false);
            String session = CommonUtil.getStringOrDefault(CommonUtil.getJsonObject(root, "data"), "session", "");

            moviesPage = new MoviesPage();
            moviesPage.session = session;
            moviesPage.hasMore = hasMore;
            List<MovieItem> movies = new ArrayList<>();
            moviesPage.movies = movies;

            for (int i = 0; i < nodes.size(); i++) {
                MovieItem movieItem = new MovieItem();
                movieItem.parserAttr(CommonUtil.getJsonObject((com.alibaba.fastjson.JSONObject) nodes.get(i), "data"));
                movies.add(movieItem);
            }
        } catch (Exception e) {
            // A failed parse gives a null page, and hasMore then becomes false, which stops
            // further paging.
            moviesPage = null;
            e.printStackTrace();
        }

        final MoviesPage result = moviesPage;

        fragment.applyMovieData(moviesPage);
        if (moviesPage != null) {
            fragment.pageKey = moviesPage.session;
            fragment.hasMore = moviesPage.hasMore;
        } else {
            fragment.hasMore = false;
        }

        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Checked again because loading can change between the post and the run.
                if (fragment.loading)
                    return;
                if (fragment.adapter != null && result!=null) {
                    fragment.adapter.setData(result.movies);
                }
            }
        });
        // Cleared right after posting, before the items are appended on the main handler.
        fragment.selected = false;
    }
}
