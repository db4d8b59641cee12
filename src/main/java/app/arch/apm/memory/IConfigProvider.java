package app.arch.apm.memory;

/** The memory watchdog's remote switch: whether it runs now, and its string settings. */
public interface IConfigProvider {
    boolean isEnabled();

    String getStringConf(String group, String key);
}
