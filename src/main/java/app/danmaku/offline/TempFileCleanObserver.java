/*
 * Receives the result of the temp-file deletion. It keeps the subscription handle and disposes of
 * it on completion; values and errors are ignored.
 */
package app.danmaku.offline;

/**
 * Observer of the temp file cleanup.
 */
public class TempFileCleanObserver implements io.reactivex.Observer<String> {
    public io.reactivex.disposables.Disposable disposable;

    public TempFileCleanObserver(OfflineDanmakuDownloader offlineDanmakuDownloader) {
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
        // Kept so that onComplete can dispose of this exact subscription.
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
        // Disposes only if a handle arrived and is still live, so a second completion does
        // nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
