/*
 * Turns the first page of a movie search response into a MoviesPage and hands it to the owning
 * MoviesFragment. It then stores the session as the fragment's page key and records whether more
 * pages exist. Finally it posts to the main handler, which shows either the error view or the grid
 * with the new items. The response is unwrapped through a fixed key and "data". The first entry of
 * the top-level "nodes" array then supplies the item list, the "more" flag and the session. Any
 * parse failure gives a null page and clears hasMore.
 */
package app.movielist.view;

import android.view.View;

import app.detail.select.MainHandler;
import c.q0.l7.l.a0.callback.BaseCallback;
import detail.util.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.youku.ykletuslook.chat.movielist.MoviesFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FirstPageCallback extends BaseCallback {
    public final MoviesFragment fragment;

    public FirstPageCallback(MoviesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean ok, JSONObject obj) {
        MoviesPage moviesPage;
        try {
            // The org.json object is turned into text and reparsed with fastjson; a missing key or
            // "data" entry throws and ends in the catch below.
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(JSON.parseObject(obj.getJSONObject("2019030100").toString()).getJSONObject("data").toString());
            JSONArray jsonArray = CommonUtil.getJsonArray(jsonObject, "nodes");
            // Only the first top-level node is read, and its own "nodes" array holds the items,
            // whereas NextPageCallback reads items from the top level directly.
            JSONArray jsonArrays = CommonUtil.getJsonArray((com.alibaba.fastjson.JSONObject) jsonArray.get(0), "nodes");
            boolean hasMore = CommonUtil.getBooleanOrDefault((com.alibaba.fastjson.JSONObject) jsonArray.get(0), "more", false);
            String session = CommonUtil.getStringOrDefault(CommonUtil.getJsonObject((com.alibaba.fastjson.JSONObject) jsonArray.get(0), "data"), "session", "");

            moviesPage = new MoviesPage();
            moviesPage.session = session;
            moviesPage.hasMore = hasMore;
            List<MovieItem> movies = new ArrayList<>();
            moviesPage.movies = movies;

            for (int i = 0; i < jsonArrays.size(); i++) {
                MovieItem movieItem = new MovieItem();
                movieItem.parserAttr(CommonUtil.getJsonObject((com.alibaba.fastjson.JSONObject) jsonArrays.get(i), "data"));
                movies.add(movieItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null page still reaches applyMovieData below, and hasMore becomes false, so
            // GridScrollListener asks for no further page.
            moviesPage = null;
        }

        // A final copy is needed so the posted Runnable can read the page.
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
                // Emptiness is judged on the fragment's own list rather than on this page, so an
                // empty first page is treated as a failed load.
                if (fragment.movies == null || fragment.movies.size()==0) {
                    //没有数据视为加载失败
                    if (fragment.errorView != null) {
                        fragment.errorView.setVisibility(View.VISIBLE);
                        fragment.errorView.showError("", 2);
                    }
                    if (fragment.recyclerView != null) {
                        fragment.recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    if (fragment.errorView != null) {
                        fragment.errorView.setVisibility(View.GONE);
                    }
                    if (fragment.recyclerView != null) {
                        fragment.recyclerView.setVisibility(View.VISIBLE);
                    }
                    if (fragment.adapter != null) {
                        // setData appends to the adapter's list instead of replacing it.
                        fragment.adapter.setData(result.movies);
                    }
                }
            }
        });
    }
}
