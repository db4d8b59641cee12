/*
 * BaseAdapter for one privilege grid, with one cell per PrivilegeItem showing an image loaded from
 * a URL and a label. getView reuses recycled cells through a holder kept in the view's tag. It
 * then binds the item, sets a click listener that passes a URL from the item's action JSON to Nav,
 * and registers the cell for view tracking. The items list must be non-null, since getCount reads
 * its size directly.
 */
package c.q0.x6.vipcenter.privilege.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import c.q0.u2.api.app.stream.ServiceFacade;
import app.platform.arch.api.env.DebugConfig;
import app.core.util.common.JsonHelper;
import detail.common.util.DetailViewUtils;
import c.q0.x6.vipcenter.privilege.model.PrivilegeItem;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

import java.util.List;

public class PrivilegeGridAdapter extends BaseAdapter {

    public List<PrivilegeItem> items;
    public LayoutInflater inflater;

    public PrivilegeGridAdapter(Context context, List<PrivilegeItem> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder itemHolder;
        // With no recycled view, the cell is inflated and its children are found once, then cached
        // in the tag for later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.vip_center_privilege_grid_item, null);
            itemHolder = new GridItemHolder();
            itemHolder.image = convertView.findViewById(R.id.vip_center_privilege_item_image);
            itemHolder.label = convertView.findViewById(R.id.vip_center_privilege_item_tv);
            convertView.setTag(itemHolder);
        } else {
            // A recycled view got its tag when it was first inflated, so this cast holds.
            itemHolder = (GridItemHolder) convertView.getTag();
        }
        final PrivilegeItem item = items.get(position);
        // A null entry is returned without binding, click wiring or tracking.
        if (item != null) {
            itemHolder.image.setImageUrl(item.imageUrl);
            itemHolder.label.setText(item.text);
            // A new listener replaces any earlier one on a reused cell and captures this
            // position's item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.action != null) {
                        String type = JsonHelper.getString(item.action, "type");
                        // Only type JUMP_TO_URL with a non-empty value goes further. For example,
                        // {type: JUMP_TO_URL, value: u} hands u to Nav, while any other type, or a
                        // missing or empty value, does nothing.
                        if (type != null && type.length() != 0 && type.equals("JUMP_TO_URL")) {
                            String url = item.action.getString("value");
                            if (url != null && url.length() != 0) {
                                try {
                                    // The application context is used rather than the cell's
                                    // context.
                                    Context context = DebugConfig.getAppContext();
                                    new Nav(context).k(url);
                                } catch (Exception e) {
                                    // A failure is printed and swallowed, so a bad value does not
                                    // crash the click.
                                    e.printStackTrace();
                                    if (DebugConfig.isGray()) {
                                        new Throwable();
                                    }
                                }

                            }
                        }
                    }
                }
            });

            // Tracking runs on every bind of a non-null item, with params built from the action's
            // report data.
            DetailViewUtils.trackView(convertView, DebugModule.buildItemParams(Action.formatAction(item.action).getReportExtend(), null), "all_tracker");
        }
        return convertView;
    }

    public class GridItemHolder {
        public YKImageView image;
        public YKTextView label;
    }
}
