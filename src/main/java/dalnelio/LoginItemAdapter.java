package dalnelio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.stats.StatsReporter;
import app.login.LoginInterceptHandler;

import com.youku.loginguide.LoginItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The login guide's row of login icons. itemCount icons share the list's width; tapping one starts
 * that login through the guide's listener and reports the click.
 */
public class LoginItemAdapter extends RecyclerView.Adapter<LoginItemAdapter.IconHolder> {

    public final List<LoginItem> items = new ArrayList<>();
    public RecyclerView recyclerView;
    public DalneLioWrapper.GuideActionListener listener;
    /** How many icons fit across the list. */
    public int itemCount = 5;

    public void setItemCount(int itemCount) {
        this.itemCount = Math.max(1, itemCount);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView icon = new ImageView(parent.getContext());
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int width = parent.getWidth() > 0 ? parent.getWidth() / itemCount : ViewGroup.LayoutParams.WRAP_CONTENT;
        icon.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new IconHolder(icon);
    }

    @Override
    public void onBindViewHolder(IconHolder holder, int position) {
        final LoginItem item = items.get(position);
        ImageView icon = (ImageView) holder.itemView;
        icon.setImageResource(item.resid);
        icon.setContentDescription(item.arg1);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ((LoginInterceptHandler) listener).handleLoginAction(item.aType, true);
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("spm", item.spm);
                StatsReporter.report(item.pageName, item.arg1, params);
            }
        });
    }

    public static class IconHolder extends RecyclerView.ViewHolder {
        public IconHolder(View itemView) {
            super(itemView);
        }
    }
}
