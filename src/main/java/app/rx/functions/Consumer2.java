package app.rx.functions;

/** A consumer of follow and other widget events (the same contract as RxJava's Consumer). */
public interface Consumer2<T> extends io.reactivex.functions.Consumer<T> {
}
