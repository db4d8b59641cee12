package common.base.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import app.core.arch.item.ComponentItem;

import com.youku.socialcircle.data.BillBoardBean;
import com.youku.socialcircle.data.ShowBean;
import com.youku.socialcircle.data.SocialSearchSuggestionItemBean;
import com.youku.socialcircle.data.TopicBean;
import com.youku.socialcircle.holder.ActorViewHolder;
import com.youku.socialcircle.holder.CircleRuleViewHolder;
import com.youku.socialcircle.holder.DefaultViewHolder;
import com.youku.socialcircle.holder.GoMoreViewHolder;
import com.youku.socialcircle.holder.RelateShowViewHolder;
import com.youku.socialcircle.holder.SocialSearchSuggestionViewHolder;
import com.youku.socialcircle.holder.TopicViewHolder;
import com.youku.uikit.base.BaseBean;
import com.youku.uikit.base.BaseViewHolder;
import com.youku.uikit.utils.ActionListener;

import java.util.List;

/**
 * List adapter of the social pages: each entry is shown by the holder of its kind (a bean's own
 * viewHolderType when it names one, else the holder of its class), and the holders report their
 * actions to actionListener.
 */
public class SearchSuggestionBase extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_GO_MORE = 3;
    public static final int TYPE_CIRCLE_RULE = 4;
    public static final int TYPE_TOPIC = 5;
    public static final int TYPE_RELATE_SHOW = 6;
    public static final int TYPE_SUGGESTION = 7;
    public static final int TYPE_ACTOR = 8;

    public List<Object> datas;
    public final Context context;
    public ActionListener actionListener;

    public SearchSuggestionBase(List datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = datas.get(position);
        if (item instanceof BaseBean && ((BaseBean) item).viewHolderType != TYPE_DEFAULT) {
            return ((BaseBean) item).viewHolderType;
        }
        if (item instanceof SocialSearchSuggestionItemBean) {
            return TYPE_SUGGESTION;
        }
        if (item instanceof TopicBean) {
            return TYPE_TOPIC;
        }
        if (item instanceof ShowBean) {
            return TYPE_RELATE_SHOW;
        }
        if (item instanceof BillBoardBean) {
            return TYPE_GO_MORE;
        }
        if (item instanceof ComponentItem) {
            return TYPE_ACTOR;
        }
        return TYPE_DEFAULT;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_SUGGESTION:
                return new SocialSearchSuggestionViewHolder(inflate(inflater, R.layout.yk_social_item_search_suggestion, parent), context);
            case TYPE_TOPIC:
                return new TopicViewHolder(inflate(inflater, R.layout.yk_social_item_topic, parent), context);
            case TYPE_RELATE_SHOW:
                return new RelateShowViewHolder(inflate(inflater, R.layout.yk_social_item_relate_show, parent), context);
            case TYPE_GO_MORE:
                return new GoMoreViewHolder(inflate(inflater, R.layout.yk_social_item_go_more, parent), context);
            case TYPE_ACTOR:
                return new ActorViewHolder(inflate(inflater, R.layout.yk_social_item_actor, parent), context);
            case TYPE_CIRCLE_RULE:
                return new CircleRuleViewHolder(inflate(inflater, R.layout.yk_social_item_circle_rule, parent), context);
            default:
                return new DefaultViewHolder(inflate(inflater, R.layout.yk_social_item_default, parent), context);
        }
    }

    private static View inflate(LayoutInflater inflater, int layoutId, ViewGroup parent) {
        return inflater.inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.actionListener = actionListener;
        holder.bindData(datas.get(position), position);
    }
}
