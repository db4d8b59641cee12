package discover.function;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverFunctionItemModel;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverFunctionZoneModel;
import com.youku.discover.presentation.sub.newdiscover.view.FunctionItemView;
import com.youku.discover.presentation.sub.newdiscover.view.YKHeaderFunctionZone;

import java.util.HashMap;
import java.util.Map;

import discover.function.model.AgeProfileModel;

/**
 * Builds the discover header's function items (search, publish, profile, ...) from the function
 * zone model into the left and right zones, and routes their clicks: the item's own action runs
 * through {@link FunctionActionListener}, a click is reported to {@link #itemClickListener}.
 */
public class FunctionZoneHelper {
    public final Context context;
    public final YKHeaderFunctionZone leftZone;
    public final YKHeaderFunctionZone rightZone;
    public final YKHeaderFunctionZone[] zones;
    /** Icon (font glyph string resource) of each item type without an image. */
    public final Map<String, Integer> iconMap = new HashMap<>();
    public YKDiscoverFunctionZoneModel functionZoneModel;
    public AgeProfileModel.OnActionListener actionListener;
    public AgeProfileModel.ItemClickListener itemClickListener;
    public String currentTabKey;
    public boolean darkPage;
    public boolean inHost;
    /** Header mode (normal or child mode). */
    public int mode;
    public int iconTintColor = Integer.MAX_VALUE;
    /** Where the "back" item leads; empty finishes the page. */
    public String backSchema;
    /** Tip bubbles shown over the items, by item type; made when the first tip shows. */
    public java.util.concurrent.ConcurrentHashMap<String, android.widget.PopupWindow> popupMap;
    /** While paused (page hidden), shown tips are taken away. */
    public boolean paused;

    public FunctionZoneHelper(Context context, YKHeaderFunctionZone leftZone, YKHeaderFunctionZone rightZone) {
        this.context = context;
        this.leftZone = leftZone;
        this.rightZone = rightZone;
        this.zones = new YKHeaderFunctionZone[]{leftZone, rightZone};
    }

    /** The context the helper's items live in, for navigation and login. */
    public static Context contextOf(FunctionZoneHelper helper) {
        return helper.context;
    }

    /** Whether the model has any item to show. */
    public static boolean isModelVisible(YKDiscoverFunctionZoneModel model) {
        return model != null && model.items != null && !model.items.isEmpty();
    }

    /** The activity of the helper's context, or null. */
    public Activity getActivity() {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Replaces the items of both zones with those of the model ("right" items go right). */
    public void applyModel(YKDiscoverFunctionZoneModel model) {
        functionZoneModel = model;
        for (YKHeaderFunctionZone zone : zones) {
            if (zone != null) {
                zone.removeAllViews();
            }
        }
        if (!isModelVisible(model)) {
            return;
        }
        for (YKDiscoverFunctionItemModel item : model.items) {
            if (item == null) {
                continue;
            }
            YKHeaderFunctionZone zone = "right".equals(item.position) ? rightZone : leftZone;
            if (zone == null) {
                continue;
            }
            AgeProfileModel viewModel = toViewModel(item);
            FunctionItemView itemView = new FunctionItemView(context);
            itemView.setDarkPage(darkPage);
            itemView.setFunctionViewModel(viewModel);
            itemView.setOnClickListener(new ActionClickListener(this, viewModel.functionKey));
            zone.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private AgeProfileModel toViewModel(YKDiscoverFunctionItemModel item) {
        AgeProfileModel model = new AgeProfileModel();
        model.type = item.type;
        model.functionKey = TextUtils.isEmpty(item.code) ? item.type : item.code;
        model.title = item.name;
        model.label = item.showIcon ? item.iconUrl : null;
        Integer icon = item.type == null ? null : iconMap.get(item.type);
        model.resId = icon == null ? 0 : icon;
        model.width = item.iconWidth;
        model.height = item.iconHeight;
        model.margin = item.iconMargin;
        model.side = item.position;
        model.tintColor = iconTintColor;
        model.spmA = item.moduleKey;
        model.spmB = item.moduleSub;
        model.spmC = item.pageKey;
        model.spmD = item.pageSub;
        model.pageName = item.eventKey;
        // Publishing needs an account; the other entries work logged out.
        model.actionListener = new FunctionActionListener(this, "publish".equals(item.type), item);
        return model;
    }

    /** Something done to each item view (alpha, visibility, ...). */
    /** Takes away every tip bubble shown over the items. */
    public void hideTips() {
        if (popupMap == null) {
            return;
        }
        for (android.widget.PopupWindow popup : popupMap.values()) {
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        }
        popupMap.clear();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        if (paused) {
            hideTips();
        }
    }

    /**
     * Gives the item at this index (counted over both zones, left first) the text as its
     * description and shows it again. Call refreshTabs afterwards.
     */
    public void updateItemText(final String text, final int index) {
        final int[] position = {0};
        runOnItems(new ItemAction() {
            @Override
            public void run(FunctionItemView itemView) {
                AgeProfileModel model = itemView.getFunctionViewModel();
                if (position[0]++ == index && model != null) {
                    model.description = text;
                    itemView.setFunctionViewModel(model);
                }
            }
        });
    }

    /** Lays both zones out again after their items' visibility changed. */
    public void refreshTabs() {
        for (YKHeaderFunctionZone zone : zones) {
            if (zone != null) {
                zone.requestLayout();
            }
        }
    }

    public interface ItemAction {
        void run(FunctionItemView itemView);
    }

    /** Runs the action on every item view of both zones. */
    public void runOnItems(ItemAction action) {
        for (YKHeaderFunctionZone zone : zones) {
            if (zone == null) {
                continue;
            }
            for (int i = 0; i < zone.getChildCount(); i++) {
                View child = zone.getChildAt(i);
                if (child instanceof FunctionItemView) {
                    action.run((FunctionItemView) child);
                }
            }
        }
    }

    /** The item view of this key in either zone, or null. */
    public View findItemView(String key) {
        for (YKHeaderFunctionZone zone : zones) {
            if (zone == null) {
                continue;
            }
            for (int i = 0; i < zone.getChildCount(); i++) {
                View child = zone.getChildAt(i);
                if (child instanceof FunctionItemView) {
                    AgeProfileModel model = ((FunctionItemView) child).getFunctionViewModel();
                    if (model != null && TextUtils.equals(model.functionKey, key)) {
                        return child;
                    }
                }
            }
        }
        return null;
    }

    /** Measures the item of this key when it has no size yet, so a tip can be placed against it. */
    public void prepareItem(String key) {
        View view = findItemView(key);
        if (view != null && (view.getMeasuredWidth() == 0 || view.getMeasuredHeight() == 0)) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
    }

    /**
     * Puts the child page's exit entry of activity in place (shown, or hidden for show false) and
     * measured, so a tip can be placed against it.
     */
    public void applyChildLayout(Activity activity, boolean show) {
        if (activity == null) {
            return;
        }
        View exit = activity.findViewById(com.hihonor.youku.video.R.id.yk_child_mode_exit);
        if (exit == null) {
            return;
        }
        exit.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show && exit.getMeasuredHeight() == 0) {
            exit.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }
    }

    public View findFunctionView(String key) {
        return findItemView(key);
    }

    /** A click on the item of this key: its action runs, then the click listener hears of it. */
    public void handleItemClick(String key) {
        View view = findItemView(key);
        if (!(view instanceof FunctionItemView)) {
            return;
        }
        AgeProfileModel model = ((FunctionItemView) view).getFunctionViewModel();
        if (model == null) {
            return;
        }
        if (!"childMode".equals(key) && model.actionListener != null) {
            model.actionListener.onAction(model);
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(model);
        }
    }
}
