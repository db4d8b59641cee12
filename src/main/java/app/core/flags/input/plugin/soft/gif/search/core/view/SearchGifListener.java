package app.core.flags.input.plugin.soft.gif.search.core.view;

import com.youku.planet.input.plugin.multimediapanel.ImageVo;

import java.util.List;

/**
 * The gif search panel as its search engine sees it: the steps of a search (start, loading, first
 * page, further pages, nothing found, failure, finish) and the panel's own actions.
 */
public interface SearchGifListener {
    void onStart();

    void onFinish();

    /** The first page of a search. */
    void onSuccess(List<ImageVo> data);

    /** A further page of the same search. */
    void onLoadMore(List<ImageVo> data);

    void onReset();

    void onRetry();

    /** The search found nothing. */
    void onEmpty();

    void onError(String errorMsg);

    void showLoading();

    void onClear();

    /** The panel asks to search word (for the video videoId). */
    void search(String word, String videoId);
}
