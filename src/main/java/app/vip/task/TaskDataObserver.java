package app.vip.task;

import vip.http.api.Resource;

import com.youku.vip.ui.component.task.TaskPresenter;

import e.o.q_2;

public class TaskDataObserver implements q_2 {
    public final TaskPresenter presenter;

    public TaskDataObserver(TaskPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The value must be a Resource, and any other type throws ClassCastException here.
     */
    @Override
    public void m(Object value) {
        Resource response = (Resource) value;
    }
}
