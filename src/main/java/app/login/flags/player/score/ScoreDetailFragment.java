package app.login.flags.player.score;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.format.PlanetUtils;
import app.login.flags.player.score.data.ScoreItem;
import app.login.flags.player.score.data.ScoreMessage;

/** The score center's page of the shows scored in this visit: title, score and comment of each. */
public class ScoreDetailFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        list.setPadding(padding, padding, padding, padding);
        scroll.addView(list);
        ScoreViewModel viewModel = PlanetUtils.getViewModel(requireActivity()).get(ScoreViewModel.class);
        ScoreMessage state = viewModel.pageState.getValue();
        if (state == null || state.items.isEmpty()) {
            TextView empty = new TextView(inflater.getContext());
            empty.setText("还没有评过分");
            list.addView(empty);
        } else {
            for (ScoreItem item : state.items) {
                TextView row = new TextView(inflater.getContext());
                row.setPadding(0, padding / 2, 0, padding / 2);
                row.setText(item.title + "  " + item.score + "分"
                        + (TextUtils.isEmpty(item.comment) ? "" : "\n" + item.comment));
                list.addView(row);
            }
        }
        return scroll;
    }
}
