package core.app.template.list.diff.callback;

import com.alibaba.fastjson.JSONArray;

import ext.recycler.widget.DiffUtilsHelper;

/** A diff of two JSON lists: the old data and the new; subclasses say which items match. */
public abstract class BaseDiffCallBack extends DiffUtilsHelper.DiffCallBack {
    public final JSONArray oldData;
    public final JSONArray newData;

    public BaseDiffCallBack(JSONArray oldData, JSONArray newData) {
        this.oldData = oldData;
        this.newData = newData;
    }

    @Override
    public int getOldListSize() {
        return oldData == null ? 0 : oldData.size();
    }

    @Override
    public int getNewListSize() {
        return newData == null ? 0 : newData.size();
    }
}
