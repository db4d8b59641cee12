package app.danmaku.offline;

/**
 * Observer of the temp file cleanup.
 */
public class TempFileCleanObserver implements n.b.p_2<String> {
    public n.b.u.b_2 disposable;

    /**
     * The downloader argument is not kept.
     */
    public TempFileCleanObserver(OfflineDanmakuDownloader offlineDanmakuDownloader) {
    }

    @Override
    public void onSubscribe(n.b.u.b_2 d) {
        // Keeps the subscription so onComplete can dispose it.
        disposable = d;
    }

    @Override
    public void onNext(String result) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
