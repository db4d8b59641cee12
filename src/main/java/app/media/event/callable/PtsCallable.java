package app.media.event.callable;

/** Answers a value of the video being played (e.g. its real presentation time, or its loading percent). */
public interface PtsCallable {
    int call(Object arg);
}
