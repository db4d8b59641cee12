/*
 * Observer created for a task presenter. onChanged casts each value to Resource, so a non-null
 * value of another type throws ClassCastException.
 */
package app.vip.task;

import vip.http.api.Resource;

import com.youku.vip.ui.component.task.TaskPresenter;

import androidx.lifecycle.Observer;

public class TaskDataObserver implements Observer {
    public final TaskPresenter presenter;

    public TaskDataObserver(TaskPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(Object value) {
        Resource response = (Resource) value;
    }
}
