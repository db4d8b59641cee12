package app.core.flags.input.expression.panel.item;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youku.planet.input.plugin.softpanel.gif.GifApiService;
import com.youku.planet.input.plugin.softpanel.service.ApiService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A page of gifs from the gif search service (GifApiService): the gifs of word (the popular ones
 * for an empty word), a further page when the grid is scrolled to its end.
 */
public class GifSearchPanelItem extends PanelItem implements ApiService.ApiCallBack<List<Object>> {
    public final GifApiService apiService = new GifApiService();
    public String word;
    public String videoId;
    public boolean loaded;
    public boolean loading;
    public String lastError;

    public GifSearchPanelItem(Context context, String title, String word) {
        super(context, title);
        this.word = word;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (dy > 0 && !view.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    @Override
    public void onSelected() {
        if (!loaded) {
            search(word);
        }
    }

    /** Shows the first page of word's gifs. */
    public void search(String newWord) {
        word = newWord;
        loaded = true;
        loading = true;
        setItems(null);
        Map<String, Object> params = new HashMap<>();
        params.put("isFirst", "ture");
        params.put("searchWord", word == null ? "" : word);
        params.put("videoId", videoId);
        apiService.loadApi("search", params, this);
    }

    public void loadMore() {
        if (loading || !loaded) {
            return;
        }
        loading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("isFirst", "false");
        apiService.loadApi("search", params, this);
    }

    @Override
    public void loadSuccess(List<Object> data) {
        loading = false;
        lastError = null;
        addItems(data);
    }

    @Override
    public void onError(int code, String message) {
        loading = false;
        lastError = message;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (apiService.mSearchGifPresenter != null) {
            apiService.mSearchGifPresenter.release();
        }
    }
}
