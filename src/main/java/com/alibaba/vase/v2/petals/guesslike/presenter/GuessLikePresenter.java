package com.alibaba.vase.v2.petals.guesslike.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.columbus.request.BasicRequestBuilder;
import app.columbus.request.RequestConstants;
import app.core.arch.item.ComponentItem;
import app.core.device.api.util.DeviceUtils;
import app.core.middleware.service.scheduler.TaskScheduler;

import com.alibaba.vase.v2.petals.guesslike.contract.GuessLikeContract$Presenter;
import com.alibaba.vase.v2.petals.guesslike.contract.GuessLikeContract$View;
import com.alibaba.vase.v2.petals.guesslikeitem.model.GuessLikeItemModel;
import com.alibaba.vase.v2.petals.guesslikeitem.presenter.GuessLikeItemPresenter;
import com.alibaba.vase.v2.petals.guesslikeitem.view.GuessLikeItemView;
import com.hihonor.youku.video.R;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.core.module.GenericModule;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import guesslike.tasks.GuessLikeRequest;
import guesslike.tasks.GuessLikeResponseHandler;
import guesslike.tasks.GuessLikeTask;

/**
 * The "watching now" (guess-like) card: its title, background picture and one row per item.
 * When the page comes back to the front the card is asked for again (GuessLikeTask) and the
 * answer replaces the component (GuessLikeResponseHandler).
 */
public class GuessLikePresenter
        extends AbsPresenter<IContract$Model, GuessLikeContract$View, ComponentItem>
        implements GuessLikeContract$Presenter<IContract$Model, ComponentItem> {

    /** The module of the card (api name, ms code, session of the reload); null when it has none. */
    public BasicModuleValue moduleValue;
    /** The card's item, the same as mData once bound. */
    public ComponentItem item;
    public final RowAdapter adapter = new RowAdapter();
    /** Page visibility last told; null before the first event. */
    public Boolean lastVisible;

    public GuessLikePresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    public GuessLikePresenter(IContract$Model model, GuessLikeContract$View view, IService service, String config) {
        super(model, view, service, config);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        this.item = data;
        Object moduleProperty = data.getModule() == null ? null : data.getModule().getProperty();
        this.moduleValue = moduleProperty instanceof BasicModuleValue ? (BasicModuleValue) moduleProperty : null;
        Object componentProperty = data.getComponent() == null ? null : data.getComponent().getProperty();
        if (componentProperty instanceof BasicComponentValue) {
            BasicComponentValue value = (BasicComponentValue) componentProperty;
            mView.setTitle(value.title);
            mView.setImageUrl(value.img);
        }
        adapter.items = data.getComponent() == null || data.getComponent().getItems() == null
                ? new ArrayList<ComponentItem>() : new ArrayList<>(data.getComponent().getItems());
        if (mView.getRecyclerView().getAdapter() != adapter) {
            mView.getRecyclerView().setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (data.getPageContext() != null && data.getPageContext().getEventBus() != null
                && !data.getPageContext().getEventBus().isRegistered(this)) {
            data.getPageContext().getEventBus().register(this);
        }
    }

    /** The page came back to the front: the card is asked for again off the main thread. */
    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_user_visible_hint", threadMode = ThreadMode.MAIN)
    public void onFragmentVisibleChanged(Event event) {
        boolean visible = event != null && event.message != null && Boolean.valueOf(event.message);
        if (lastVisible != null && visible && !lastVisible) {
            TaskScheduler.execute(new GuessLikeTask(this));
        }
        lastVisible = visible;
    }

    /**
     * Asks the module's api for the card again (the module's session, biz key and node key); the
     * answer goes to GuessLikeResponseHandler. Only a GenericModule can send it.
     */
    public static void requestData(GuessLikePresenter presenter) {
        ComponentItem data = presenter.mData;
        if (data == null || !(data.getModule() instanceof GenericModule)) {
            return;
        }
        BasicModuleValue module = presenter.moduleValue;
        Bundle bundle = new Bundle();
        if (module != null && module.session != null) {
            bundle.putString("session", module.session);
        }
        String defaultBizKey = DeviceUtils.getEnvType() == 2 ? RequestConstants.PLATO_BIZ_KEY_BACKUP : RequestConstants.PLATO_BIZ_KEY;
        bundle.putString("bizKey", module == null || TextUtils.isEmpty(module.bizKey) ? defaultBizKey : module.bizKey);
        if (module != null && !TextUtils.isEmpty(module.nodeKey)) {
            bundle.putString("nodeKey", module.nodeKey);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("params", bundle);
        BasicRequestBuilder builder = new GuessLikeRequest(presenter, data.getPageContext());
        builder.setRequestParams(params);
        IRequest request = builder.build(new HashMap<String, Object>());
        data.getModule().request(request, new GuessLikeResponseHandler(presenter));
    }

    /** The card's rows: one GuessLikeItemPresenter on a row built in code per item. */
    public class RowAdapter extends RecyclerView.Adapter<RowHolder> {
        public List<ComponentItem> items = new ArrayList<>();

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowHolder(createRow(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            holder.presenter.init(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public class RowHolder extends RecyclerView.ViewHolder {
        public final GuessLikeItemPresenter<GuessLikeItemModel, GuessLikeItemView> presenter;

        public RowHolder(View row) {
            super(row);
            presenter = new GuessLikeItemPresenter<>(new GuessLikeItemModel(), new GuessLikeItemView(row), mService, mConfig);
        }
    }

    /** A row: picture, title over subtitle, and the arrow at the end. */
    public static View createRow(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (9 * density);
        row.setPadding(pad, pad, pad, pad);
        YKImageView image = new YKImageView(context);
        image.setId(R.id.guess_like_item_img);
        row.addView(image, new LinearLayout.LayoutParams((int) (96 * density), (int) (54 * density)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams textsParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        textsParams.leftMargin = pad;
        row.addView(texts, textsParams);
        YKTextView title = new YKTextView(context);
        title.setId(R.id.guess_like_item_title);
        title.setMaxLines(1);
        texts.addView(title);
        YKTextView subtitle = new YKTextView(context);
        subtitle.setId(R.id.guess_like_item_subtitle);
        subtitle.setMaxLines(1);
        texts.addView(subtitle);
        YKImageView arrow = new YKImageView(context);
        arrow.setId(R.id.guess_like_item_arrow);
        row.addView(arrow, new LinearLayout.LayoutParams((int) (12 * density), (int) (12 * density)));
        return row;
    }
}
