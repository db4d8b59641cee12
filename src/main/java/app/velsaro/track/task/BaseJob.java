package app.velsaro.track.task;

/** A named job of the behaviour thread whose work is doJob(). */
public abstract class BaseJob extends app.velsaro.job.BaseJob {
    public BaseJob(String name) {
        super(name);
    }

    public abstract void doJob();

    @Override
    public void run() {
        doJob();
    }
}
