package shared.core.vip.feature.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.Node;
import com.youku.css.binder.CssBinder;
import com.youku.resource.widget.YKImageView;
import com.youku.vip.ui.component.coverflow.CoverFlowContract$Presenter;

import java.util.ArrayList;
import java.util.List;

import app.vip.coverflow.CoverFlowPresenter;
import app.vip.coverflow.PageArrowClickListener;

/**
 * Pages of the VIP cover-flow card: one cover per node (data img, title, subtitle, action).
 * Tapping a side cover moves the pager toward it; tapping the current one runs its action
 * (PageArrowClickListener). Titles take the "Title"/"SubTitle" css of cssBinder.
 */
public class CoverFlowAdapter extends PagerAdapter {
    public final List<Node> nodes = new ArrayList<>();
    public CssBinder cssBinder;
    public CoverFlowContract$Presenter presenter;
    /** The pager's state (current page) the click listeners read. */
    public final CoverFlowPresenter pagerState;

    public CoverFlowAdapter(ViewPager viewPager) {
        this.pagerState = new CoverFlowPresenter(viewPager);
    }

    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /** Pages are rebuilt on every notifyDataSetChanged (the node list is replaced as a whole). */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.vip_cover_flow_item, container, false);
        Node node = nodes.get(position);
        JSONObject data = node == null ? null : node.data;
        YKImageView cover = page.findViewById(R.id.vip_cover_flow_img);
        TextView title = page.findViewById(R.id.vip_cover_flow_title);
        TextView subtitle = page.findViewById(R.id.vip_cover_flow_subtitle);
        if (data != null) {
            cover.setImageUrl(data.getString("img"));
            setText(title, data.getString("title"));
            setText(subtitle, data.getString("subtitle"));
            page.setOnClickListener(new PageArrowClickListener(pagerState, position, data.getJSONObject("action")));
        }
        if (cssBinder != null) {
            cssBinder.bindCss(title, "Title");
            cssBinder.bindCss(subtitle, "SubTitle");
        }
        container.addView(page);
        return page;
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
