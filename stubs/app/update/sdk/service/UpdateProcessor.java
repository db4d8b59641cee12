// Stand-in for the Taobao update SDK's processor (com.taobao.update, here app.update.sdk): one step
// of the update flow, run on the task; a step records failure in the task's fields.
package app.update.sdk.service;

public interface UpdateProcessor<T> {
    void execute(T task);
}
