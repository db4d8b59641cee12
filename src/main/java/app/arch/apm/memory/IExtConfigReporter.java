package app.arch.apm.memory;

import java.util.Map;

/** Sends one memory report with these params; returns itself for chaining. */
public interface IExtConfigReporter {
    IExtConfigReporter withParams(Map<String, String> params);
}
