package common.base.social.adapter;

import android.content.Context;
import android.view.View;

import com.youku.uikit.base.BaseViewHolder;
import com.youku.uikit.utils.ActionEvent;
import com.youku.uikit.utils.ActionListener;

import java.util.List;

/**
 * The suggestion list of the social search: a tap on an entry goes to itemClickListener with the
 * entry as the event's data.
 */
public class SearchSuggestionAdapter extends SearchSuggestionBase {
    public ActionListener itemClickListener;

    public SearchSuggestionAdapter(List datas, Context context) {
        super(datas, context);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final Object item = datas.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onAction(ActionEvent.obtainEvent().withData(item));
                }
            }
        });
    }
}
