package com.youku.arch.v2.view;

import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import c.q0.u2.api.app.stream.ServiceFacade;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.view.IService;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of card presenters. Built either from a model and a view, or from the class names of the
 * model and the view, which are then created by reflection (the model with its no-argument
 * constructor, the view with its (View) constructor) around the render view.
 */
public abstract class AbsPresenter<M extends IContract$Model, V extends IContract$View, D> implements IContract$Presenter<M, D> {
    private static final String TAG = "AbsPresenter";

    public M mModel;
    public V mView;
    public D mData;
    public IService mService;
    public String mConfig;
    private SparseArray<Parcelable> mSavedViewState;

    public AbsPresenter(M model, V view, IService service, String config) {
        this.mModel = model;
        this.mView = view;
        this.mService = service;
        this.mConfig = config;
        if (view != null) {
            view.setPresenter(this);
        }
    }

    @SuppressWarnings("unchecked")
    public AbsPresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        this((M) newModel(modelClassName), (V) newView(viewClassName, renderView), service, config);
    }

    /** The card's config as parsed JSON; it is kept in its text form. */
    public AbsPresenter(String modelClassName, String viewClassName, View renderView, IService service, com.alibaba.fastjson.JSONObject config) {
        this(modelClassName, viewClassName, renderView, service, config == null ? null : config.toJSONString());
    }

    /**
     * Built from class names with the creator's parameters, kept as the config's JSON text. A
     * presenter made in advance gets no render view yet: its view is made by updateView.
     */
    @SuppressWarnings("unchecked")
    public AbsPresenter(String modelClassName, String viewClassName, View renderView, IService service, Map params) {
        this((M) newModel(modelClassName), renderView == null ? null : (V) newView(viewClassName, renderView), service,
                params == null ? null : com.alibaba.fastjson.JSON.toJSONString(params));
        this.mViewClassName = viewClassName;
    }

    /** The class of the view made by updateView; set by the constructor that takes a parameter map. */
    private String mViewClassName;

    /** Gives the presenter its render view: the view is made around it and bound to this presenter. */
    @SuppressWarnings("unchecked")
    public void updateView(String itemId, View renderView) {
        if (renderView == null || mViewClassName == null) {
            return;
        }
        this.mView = (V) newView(mViewClassName, renderView);
        this.mView.setPresenter(this);
    }

    /** New creator parameters for the presenter, kept as the config's JSON text. */
    public void updateConfig(Map config) {
        this.mConfig = config == null ? null : com.alibaba.fastjson.JSON.toJSONString(config);
    }

    private static Object newModel(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create model " + className, e);
        }
    }

    private static Object newView(String className, View renderView) {
        try {
            return Class.forName(className).getConstructor(View.class).newInstance(renderView);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create view " + className, e);
        }
    }

    /** Binds new data: restores a saved view state, keeps the data and lets the model parse it. */
    @Override
    public void init(D data) {
        this.mData = data;
        if (mSavedViewState != null && mView != null && mView.getRenderView() != null) {
            mView.getRenderView().restoreHierarchyState(mSavedViewState);
            mSavedViewState = null;
        }
        parseModel(data);
    }

    /**
     * Binds data off the main thread: keeps it and lets the model parse it, without touching views.
     */
    public void preAsyncInit(D data) {
        this.mData = data;
        parseModel(data);
    }

    @SuppressWarnings("unchecked")
    private void parseModel(D data) {
        if (mModel != null) {
            mModel.parseModel(data);
        }
    }

    /** Keeps the render view's state before it is detached; the next init restores it. */
    public void saveState() {
        if (mView != null && mView.getRenderView() != null) {
            SparseArray<Parcelable> state = new SparseArray<>();
            mView.getRenderView().saveHierarchyState(state);
            mSavedViewState = state;
        }
    }

    /** Logs which render config (optimised or normal) built this card. */
    public void initDebugInfo(boolean optConfigUsed) {
        Log.d(TAG, getClass().getSimpleName() + (optConfigUsed ? " uses the optimised config" : " uses the normal config"));
    }

    /** Handles a message sent to the card; returns whether it was consumed. */
    @Override
    public boolean onMessage(String type, Map<String, Object> params) {
        return false;
    }

    @Override
    public M getModel() {
        return mModel;
    }

    public V getView() {
        return mView;
    }

    public D getData() {
        return mData;
    }

    public IService getService() {
        return mService;
    }

    /**
     * Binds tracking parameters to a view for automatic exposure/click reporting. The tracker type
     * is "all_tracker", "only_click_tracker", "only_exp_tracker", ...; null parameters bind nothing.
     */
    public static void bindAutoTracker(View view, Map<String, String> params, String trackerType) {
        if (view != null && params != null) {
            ServiceFacade.setTrackerTagParam(view, params, trackerType);
        }
    }

    /** Binds the parameters built from a report block plus extra parameters. */
    public static void bindAutoTracker(View view, ReportExtend report, Map<String, String> extra, String trackerType) {
        if (report != null) {
            bindAutoTracker(view, DebugModule.buildParams(report, new HashMap<String, String>(), extra), trackerType);
        }
    }
}
