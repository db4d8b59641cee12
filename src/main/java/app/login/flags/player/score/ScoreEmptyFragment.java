package app.login.flags.player.score;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** The score center's page when there is nothing to score (with the failure, if the load failed). */
public class ScoreEmptyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        String message = getArguments() == null ? null : getArguments().getString("message");
        view.setText(TextUtils.isEmpty(message) ? "暂时没有可以评分的内容" : "加载失败，请稍后再试");
        return view;
    }
}
