package app.login.flags.player.score;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.format.PlanetUtils;
import app.login.flags.player.score.data.ScoreItem;
import app.login.flags.player.score.data.ScoreMessage;

/**
 * The score center's page of the shows to score: five stars (half steps; the score is 0-10) and a
 * comment for each, edited in place on the page's items, and a button that sends the scores.
 */
public class ScoreListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ScoreViewModel viewModel = PlanetUtils.getViewModel(requireActivity()).get(ScoreViewModel.class);
        final ScoreMessage state = viewModel.pageState.getValue();
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(inflater.getContext());
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        list.setPadding(padding, padding, padding, padding);
        scroll.addView(list);
        page.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        if (state != null) {
            for (ScoreItem item : state.items) {
                list.addView(buildRow(inflater, item, padding));
            }
        }
        Button submit = new Button(inflater.getContext());
        submit.setText("提交评分");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                viewModel.submit(state == null ? null : state.items);
            }
        });
        page.addView(submit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return page;
    }

    public View buildRow(LayoutInflater inflater, final ScoreItem item, int padding) {
        LinearLayout row = new LinearLayout(inflater.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(0, padding / 2, 0, padding / 2);
        TextView title = new TextView(inflater.getContext());
        title.setText(item.title);
        row.addView(title);
        RatingBar rating = new RatingBar(inflater.getContext());
        rating.setNumStars(5);
        rating.setStepSize(0.5f);
        rating.setRating(item.score / 2f);
        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float value, boolean fromUser) {
                item.score = Math.round(value * 2);
            }
        });
        row.addView(rating, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        EditText comment = new EditText(inflater.getContext());
        comment.setHint("写点评价（选填）");
        comment.setText(item.comment);
        comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                item.comment = s.toString();
            }
        });
        row.addView(comment);
        return row;
    }
}
