package com.youku.vip.ui.component.task;

/**
 * Presenter of the VIP task component, observing the task data it is given.
 */
public class TaskPresenter {
}
