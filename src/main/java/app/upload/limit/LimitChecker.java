package app.upload.limit;

/** One condition log uploads must meet; uploads run only while every checker allows them. */
public interface LimitChecker {
    boolean isAllowed();
}
