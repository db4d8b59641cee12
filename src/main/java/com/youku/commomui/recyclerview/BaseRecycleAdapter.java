/*
 * Maps each registered model class to a view-type index and builds item views and presenters from
 * factories stored at that index. registerModels, run from the constructor, must fill modelTypes,
 * viewFactories and presenterFactories in step through registerModel, so that index n of both
 * lists belongs to the class mapped to n. getItemViewType looks up an item's class,
 * onCreateViewHolder uses that index to create the view and its presenter, and the bind methods
 * hand the item, or only its payloads, to the presenter kept in the holder.
 */
package com.youku.commomui.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.mvp.BasePresenter2;
import app.core.ui.mvp.ItemView2;
import app.core.ui.adapter.BaseAdapter;
import app.core.ui.adapter.PayloadBinder;

import com.youku.commomui.mvp.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class BaseRecycleAdapter<Model extends BaseModel> extends BaseAdapter {

    /**
     * Shared factory that yields no presenter, so holders built with it are shown but never bound.
     */
    public static final PresenterFactory defaultFactory = new NullPresenterFactory();

    /**
     * Collects every non-null presenter created by onCreateViewHolder, across all view types.
     */
    public final Set<BasePresenter2> presenters = new HashSet<>();

    /**
     * Keyed by the exact runtime class of a model, so a subclass of a registered class has no
     * entry and gets view type -1.
     */
    public Map<Class<? extends BaseModel>, Integer> modelTypes = new HashMap<>();
    public List<ViewFactory> viewFactories = new ArrayList<>();
    public List<PresenterFactory> presenterFactories = new ArrayList<>();

    public BaseRecycleAdapter() {
        // Called from the superclass constructor, so a subclass's own field initializers have not
        // run yet while it registers; the maps above are already set.
        registerModels();
    }

    public abstract void registerModels();


    @Override
    public final int getItemViewType(int position) {
        // A null item or an unregistered class yields -1, which onCreateViewHolder turns into an
        // empty placeholder. Example: registering A then B gives A→0 and B→1; an item of class C
        // gives -1.
        BaseModel model = (BaseModel) getItem(position);
        if (model != null) {
            Class<? extends BaseModel> modelClass = model.getClass();
            try {
                Integer viewType = modelTypes.containsKey(modelClass) ? modelTypes
                        .get(modelClass) : -1;
                if (viewType != -1) {
                    return viewType;
                }
            } catch (NullPointerException e) {
                throw new IllegalStateException(String.format(Locale.CHINA, "model %s not registered in %s",
                        modelClass.toString(), this.getClass().getName()));
            }

        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        if (viewType >= 0) {
            // viewType indexes both factory lists, which registerModel keeps the same length.
            ItemView2 view = viewFactories.get(viewType).createView(parent);
            BasePresenter2 presenter = presenterFactories.get(viewType).createPresenter(view);
            if (presenter != null) {
                presenters.add(presenter);
            }
            holder = new BaseViewHolder(view.getView(), presenter);
        } else {
            // unregistered view type: bind an empty placeholder view
            holder = new BaseViewHolder(new View(parent.getContext()), null);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Placeholder holders and holders from NullPresenterFactory have no presenter and are left
        // unbound.
        if (holder.presenter == null) {
            return;
        }
        BaseModel model = (BaseModel) getItem(position);
        if (model != null) {
            holder.presenter.bind(model);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        // Non-empty payloads mean a partial update: only a presenter that implements PayloadBinder
        // receives them, and any other holder keeps its current content with no full rebind.
        if (!payloads.isEmpty()) {
            BasePresenter2 presenter = baseViewHolder.presenter;
            if (presenter instanceof PayloadBinder) {
                Object model = getItem(position);
                ((PayloadBinder) presenter).bindPayload(model, payloads);
            }
        } else {
            onBindViewHolder(baseViewHolder, position);
        }
    }

    /**
     * @param modelClass tag
     * @param view 视图创建工厂类
     * @param presenter presenter创建工厂类
     * @param <V> ItemView
     * @param <M> Model
     */
    public <V extends ItemView2, M extends BaseModel> void registerModel(
            Class<? extends M> modelClass,
            ViewFactory<? extends V> view,
            PresenterFactory<? extends V, ? extends M> presenter) {
        // Rejecting duplicates keeps each class pointing at exactly one pair of factories.
        if (modelTypes.containsKey(modelClass)) {
            throw new IllegalStateException(String.format(Locale.CHINA, "Model %s already registered in this adapter. Register each model only once. ", modelClass.getName()));
        }
        // The new index is the list size taken before the adds, so the first registration gets 0,
        // the second 1, and so on.
        modelTypes.put(modelClass, viewFactories.size());
        viewFactories.add(view);
        presenterFactories.add(presenter);
    }

    public interface ViewFactory<V extends ItemView2> {
        V createView(ViewGroup parent);
    }

    public interface PresenterFactory<V extends ItemView2, M extends BaseModel> {
        BasePresenter2<V, M> createPresenter(V view);
    }

    public static class NullPresenterFactory implements PresenterFactory {
        @Override
        public BasePresenter2 createPresenter(ItemView2 view) {
            return null;
        }
    }

    /**
     * Keeps the presenter created with its view so every later bind of this holder reuses it.
     */
    public static final class BaseViewHolder extends RecyclerView.ViewHolder {
        public final BasePresenter2 presenter;

        public BaseViewHolder(View itemView, BasePresenter2 presenter) {
            super(itemView);
            this.presenter = presenter;
        }
    }
}
