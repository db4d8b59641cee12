package node.page.support;

import android.util.SparseArray;

import app.channel.page.PagePresenter;

public class PresenterRegistry {
    public static e.e.f_2<String, Integer> typeIdMap;
    
    /**
     * Page presenters keyed by int. SparseArray avoids boxing the keys.
     */
    public SparseArray<PagePresenter> presenters;
}
