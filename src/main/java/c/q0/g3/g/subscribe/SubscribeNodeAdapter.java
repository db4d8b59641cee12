/*
 * Binds a list of follow-able owners (ActionItem) into rows, picking one of four layouts from the
 * item's type and from whether the list holds one item or several. Each delegate's convert calls
 * the shared bindItem, which fills the title, count, icon, badge and decoration, sets the follow
 * button from item.followed, and attaches a SubscribeClickListener. Subscription bindings are
 * cached per ViewHolder in a SubscribeRegistry, so each holder binds to the subscribe service once
 * and later only has its target retargeted. updateFollowState and reportAction are also called
 * from the registry's result callback, which redraws a row when its follow state changes.
 */
package c.q0.g3.g.subscribe;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.log3.ViewUtils;
import app.cms.node.ActionItem;
import app.detail.anim.adapter.ItemViewDelegate;
import app.detail.anim.adapter.MultiTypeAdapter;
import detail.common.util.DetailViewUtils;
import detail.util.DetailUtil;
import detail.util.GuideLineUtil;
import app.core.common.api.account.LoginHelper;
import app.main.middleware.provider.biz.subscribe.AdSource;
import app.player.helpers.PlayerUtHelper;
import app.core.service.lookup.TLogReporter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.newdetail.cms.card.common.adapter.MyViewHolder;
import com.youku.onepage.service.detail.action.bean.ReportBean;

import java.util.HashMap;

public class SubscribeNodeAdapter extends MultiTypeAdapter<ActionItem> implements SubscribeNodeContext {

    /**
     * Passed to buildReportMap as the source id for row exposure tracking; defaults to "0".
     */
    public String sourceId = "0";

    /**
     * Holds one SubscribeBinding per ViewHolder; it is created after the delegates are registered,
     * with this adapter as its owner.
     */
    public SubscribeRegistry binder;

    public SubscribeNodeAdapter(Context context) {
        super(context);
        // Delegates are registered under these view-type constants, and bindItem checks for types
        // 1 and 3 to tell circle rows from square rows.
        registerDelegate(TYPE_SINGLE_CIRCLE, new CircleSingleNodeType());
        registerDelegate(TYPE_SINGLE_SQUARE, new SingleNodeType());
        registerDelegate(TYPE_MULTI_CIRCLE, new CircleNodesType());
        registerDelegate(TYPE_MULTI_SQUARE, new MultiNodeType());
        binder = new SubscribeRegistry(this);
    }

    /**
     * Odd values are circle layouts and even values are square ones; 1 and 2 serve a one-item
     * list, while 3 and 4 serve a list of several items.
     */
    private static final int TYPE_MULTI_CIRCLE = 3;
    private static final int TYPE_SINGLE_CIRCLE = 1;
    private static final int TYPE_MULTI_SQUARE = 4;
    private static final int TYPE_SINGLE_SQUARE = 2;

    public class CircleNodesType implements ItemViewDelegate {

        @Override
        public boolean matchesItem(Object item, int position) {
            // Item type 0 uses circle layouts, and items.size() > 1 selects this multi-node
            // variant, so a list of exactly one such item goes to CircleSingleNodeType instead.
            return ((ActionItem) item).type == 0 && items.size() > 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.subscribe_nodes_circle_item;
        }

        @Override
        public void convert(MyViewHolder holder, Object item, int position) {
            bindItem(SubscribeNodeAdapter.this, holder, position);
        }
    }

    public class CircleSingleNodeType implements ItemViewDelegate {

        @Override
        public boolean matchesItem(Object item, int position) {
            return ((ActionItem) item).type == 0 && items.size() == 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.subscribe_single_node_circle_item;
        }

        @Override
        public void convert(MyViewHolder holder, Object item, int position) {
            bindItem(SubscribeNodeAdapter.this, holder, position);
            // The title width is capped only when no user is logged in.
            if (LoginHelper.isLoggedIn()) {
                return;
            }
            // 单节点卡片限制标题的最大宽度
            View decoration = holder.getView(R.id.node_youku_decoration);
            View decorationText = holder.getView(R.id.node_youku_decoration_text);
            if (decorationText == null || decoration == null) {
                return;
            }
            int dpMaxWidth; // dp
            // Example: with the decoration image or its text visible, the title may take 134 dp;
            // otherwise it may take 208 dp. The value is then converted to pixels for the current
            // display.
            if (decoration.getVisibility() == View.VISIBLE || decorationText.getVisibility() == View.VISIBLE) {
                dpMaxWidth = 134;
            } else {
                dpMaxWidth = 208;
            }
            int pxMaxWidth = ViewUtils.dpToPx(decorationText.getContext(), (float) dpMaxWidth);
            // On screens with a guide line, the cap is also limited to the scaled height minus 158
            // dp (24 + 134), and the smaller of the two values is used.
            if (GuideLineUtil.hasGuideLine()) {
                // 适配刘海屏的最大宽度
                pxMaxWidth = Math.min(pxMaxWidth, GuideLineUtil.getScaledHeight(decorationText.getContext()) - DetailUtil.dpToPxDefault(24f + 134f));
            }
            View title = holder.getView(R.id.node_card_name);
            // The guarded cast leaves a layout unchanged if its title is not a TextView.
            if (title instanceof TextView) {
                ((TextView) title).setMaxWidth(pxMaxWidth);
            }
        }
    }

    public class MultiNodeType implements ItemViewDelegate {

        @Override
        public boolean matchesItem(Object item, int position) {
            // Item types 1 and 3 share the square layouts; an item type other than 0, 1 or 3
            // matches none of the four delegates.
            return (((ActionItem) item).type == 1 || ((ActionItem) item).type == 3) && items.size() > 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.subscribe_nodes_square_item;
        }

        @Override
        public void convert(MyViewHolder holder, Object item, int position) {
            bindItem(SubscribeNodeAdapter.this, holder, position);
        }
    }

    public class SingleNodeType implements ItemViewDelegate {

        @Override
        public boolean matchesItem(Object item, int position) {
            return (((ActionItem) item).type == 1 || ((ActionItem) item).type == 3) && items.size() == 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.subscribe_single_node_square_item;
        }

        @Override
        public void convert(MyViewHolder holder, Object item, int position) {
            bindItem(SubscribeNodeAdapter.this, holder, position);
        }
    }

    /**
     * Shared by all four delegates. It fills one row from items[position], points the holder's
     * subscribe binding at this item, and wires the follow click and the tracking.
     */
    public static void bindItem(SubscribeNodeAdapter adapter, MyViewHolder holder, int position) {
        ActionItem info = adapter.items.get(position);
        int subType = -1;
        // Circle rows (view types 1 and 3) pass sub type -1 to the subscribe service, and square
        // rows pass 10.
        if (adapter.getItemViewType(position) == TYPE_SINGLE_CIRCLE || adapter.getItemViewType(position) == TYPE_MULTI_CIRCLE) {
            subType = -1;
        } else {
            subType = 10;
        }

        // 订阅关系的使用通过 binding 进行
        SubscribeRegistry registry = adapter.binder;
        // The key is the holder's identity hash, so a recycled holder finds the binding made at
        // its first bind, and the service call that binds its view runs once per holder.
        int holderKey = System.identityHashCode(holder);
        SubscribeRegistry.SubscribeBinding subscribeBinding = registry.holders.get(holderKey);
        if (subscribeBinding == null) {
            subscribeBinding = new SubscribeRegistry.SubscribeBinding(holder, registry.owner);
            registry.holders.put(holderKey, subscribeBinding);
        }
        AdSource.SubscribeSource binding = subscribeBinding.binding;
        HashMap<String, String> subscribeExtra = new HashMap<>();
        subscribeExtra.put("from", PlayerUtHelper.buildSpm("cardfollow"));
        // Each bind retargets the holder's binding to this item's owner id and current followed
        // flag, with the spm built from "cardfollow" passed as the "from" extra.
        TLogReporter
                .getSubscribeService((Activity) holder.itemView.getContext())
                .setSubscribeTargetInfo(binding, info.ownerId, subType, info.followed, false, false, subscribeExtra);
        int titleId = R.id.node_card_name;
        holder.setText(titleId, info.getTitle());
        DetailViewUtils.setPrimaryInfoColor((TextView) holder.getView(titleId));
        if (info.hideTotal) {
            holder.setVisible(R.id.node_total, false);
        }
        // The count shows only when totalText is non-empty and hideTotal is false. Every other
        // case hides it, which also clears a count left from a recycled row.
        if (!TextUtils.isEmpty(info.totalText)) {
            int totalId = R.id.node_total;
            DetailViewUtils.setTertiaryInfoColor((TextView) holder.getView(totalId));
            holder.setText(totalId, info.totalText);
            holder.setVisible(totalId, !info.hideTotal);
        } else {
            holder.setVisible(R.id.node_total, false);
        }
        holder.setImageUrl(R.id.node_icon, info.icon);
        if (!TextUtils.isEmpty(info.badgeUrl)) {
            int vId = R.id.star_up_v_img;
            holder.setImageUrl(vId, info.badgeUrl);
            holder.setVisible(vId, true);
        } else {
            holder.setVisible(R.id.star_up_v_img, false);
        }
        // The decoration image and its text are shown together only when both the URL and the text
        // are present; otherwise both are hidden. CircleSingleNodeType reads that visibility
        // afterwards to choose the title width.
        if (!TextUtils.isEmpty(info.decorationUrl) && !TextUtils.isEmpty(info.decorationText)) {
            int decorationId = R.id.node_youku_decoration;
            int decorationTextId = R.id.node_youku_decoration_text;
            holder.setImageUrl(decorationId, info.decorationUrl);
            holder.setVisible(decorationId, true);
            holder.setText(decorationTextId, info.decorationText);
            holder.setVisible(decorationTextId, true);
        } else {
            holder.setVisible(R.id.node_youku_decoration, false);
            holder.setVisible(R.id.node_youku_decoration_text, false);
        }
        // follow_layout, node_state_text and node_youku_decoration are looked up without a null
        // check on the layout, so each of the four layouts must contain all three.
        View view = holder.convertView.findViewById(R.id.follow_layout);
        view.setClickable(true);
        TextView stateText = (TextView) holder.convertView.findViewById(R.id.node_state_text);
        TUrlImageView tUrlImageView = (TUrlImageView) holder.convertView.findViewById(R.id.node_youku_decoration);
        // The label comes from the item's followed flag, and updateFollowState picks the button
        // style by comparing this label with the same string resources.
        if (info.followed) {
            adapter.updateFollowState(stateText, view, adapter.context.getString(R.string.followed));
        } else {
            adapter.updateFollowState(stateText, view, adapter.context.getString(R.string.follow));
        }

        // The listener captures the bind-time position and this holder's binding.
        stateText.setOnClickListener(new SubscribeClickListener(adapter, position, binding));
        // Tracking runs only when the item has an action. It records exposure of the whole row,
        // reports a follow click on the button, and reports on the decoration image.
        if (info.getAction() != null) {
            ReportBean reportBean = info.getAction().getReport();
            if (reportBean != null) {
                DetailViewUtils.trackView(holder.convertView, DetailViewUtils.buildReportMap(reportBean, adapter.sourceId), "all_tracker");
            }

            adapter.reportAction(position, stateText, "follow");
            // Re-reads the same item as info in order to report on the decoration image, using the
            // decoration text as the title.
            if (adapter.items != null) {
                ActionItem item = adapter.items.get(position);
                if (item != null && item.getAction() != null) {
                    ReportBean itemReportBean = item.getAction().getReport();
                    if (itemReportBean != null) {
                        HashMap<String, String> extraMap = new HashMap();
                        extraMap.put("title", item.decorationText);
                        // The half-screen track info is parsed with fastjson, given object_title,
                        // and stored back as the report's track info on every bind; if parsing
                        // yields null, the track info stays as it was.
                        JSONObject trackObject = JSON.parseObject(itemReportBean.getHalfScreenTrackInfoStr());
                        if (trackObject != null) {
                            trackObject.put("object_title", item.decorationText);
                            itemReportBean.setTrackInfoStr(JSON.toJSONString(trackObject));
                        }
                        DetailViewUtils.trackReportWithExtra(tUrlImageView, itemReportBean, itemReportBean.getSpmD(), "all_tracker", extraMap);
                    }
                }
            }

        }
    }

    /**
     * Reports a click on stateText under spm "follow", with the owner id and the given action
     * name. It does nothing when items is null or when the item has no action or no report.
     */
    public final void reportAction(int position, TextView stateText, String actionName) {
        if (this.items != null) {
            ActionItem item = this.items.get(position);
            if (item != null && item.getAction() != null) {
                ReportBean itemReportBean = item.getAction().getReport();
                if (itemReportBean == null) {
                    return;
                } else {
                    HashMap<String, String> extraMap = new HashMap();
                    extraMap.put("ownerId", item.ownerId);
                    extraMap.put("actionName", actionName);
                    DetailViewUtils.trackReportWithExtra(stateText, itemReportBean, "follow", "only_click_tracker", extraMap);
                }
            }

        }
    }

    /**
     * Styles the button by matching status against the follow and followed strings. The followed
     * label gets the tertiary text color and a grey background chosen by token, while the follow
     * label and any other text get the brand color and the follow background. A null textView
     * skips all of it.
     */
    public final void updateFollowState(TextView textView, View follow_btn, String status) {
        if (textView == null) {
            return;
        }

        if (context.getString(R.string.follow).equals(status)) {
            textView.setText(status);
            textView.setTextColor(textView.getResources().getColor(R.color.ykn_brand_info));
            follow_btn.setBackgroundResource(R.drawable.yk_detail_base_follow_button_bg);
        } else if (context.getString(R.string.followed).equals(status)) {
            DetailViewUtils.setTertiaryInfoColor(textView);
            DetailViewUtils.setBackgroundResByToken(follow_btn,
                    "ykn_seconary_separator",
                    R.drawable.yk_detail_base_subscribe_node_button_bg_gray,
                    R.drawable.yk_detail_base_subscribe_node_button_bg_gray);
            textView.setText(status);
        } else {
            textView.setText(status);
            textView.setTextColor(textView.getResources().getColor(R.color.ykn_brand_info));
            follow_btn.setBackgroundResource(R.drawable.yk_detail_base_follow_button_bg);
        }
    }

}
