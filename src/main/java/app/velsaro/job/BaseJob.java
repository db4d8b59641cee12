package app.velsaro.job;

/** A named unit of work for the behaviour executor. */
public abstract class BaseJob implements Runnable {
    public final String name;

    public BaseJob(String name) {
        this.name = name;
    }
}
