package com.youku.service.push.floating.queue;

import com.youku.service.push.bean.FloatingBean;

import java.util.ArrayList;

/**
 * The queue of floating-window pushes waiting to show, kept in the push preferences
 * ("floating_queue_list_key"). A bean is inserted in start-time order, so the queue stays sorted
 * by start time (FloatingManager.getNextBean relies on it).
 */
public class FloatingList extends ArrayList<FloatingBean> {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean add(FloatingBean bean) {
        int index = size();
        while (index > 0 && get(index - 1).getStartTime() > bean.getStartTime()) {
            index--;
        }
        super.add(index, bean);
        return true;
    }
}
