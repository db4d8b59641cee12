package app.vase.petals.newdetail.ncr.intro.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.alibaba.vase.v2.petals.newdetail.model.NcrIntroductionModel;
import com.youku.arch.eastenegg.DebugModule;

import java.util.List;

/**
 * Lists the sources of a title; picking one opens its action.
 */
public class NcrOriginListDialog extends DialogFragment {

    public List<NcrIntroductionModel.NcrIntroOriginValue> originList;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<NcrIntroductionModel.NcrIntroOriginValue> list = originList;
        int size = list == null ? 0 : list.size();
        CharSequence[] titles = new CharSequence[size];
        for (int i = 0; i < size; i++) {
            String title = list.get(i).getTitle();
            titles[i] = title != null ? title : list.get(i).getSiteName();
        }
        return new AlertDialog.Builder(getActivity())
                .setItems(titles, (dialog, which) -> DebugModule.reportActionClick(getActivity(), list.get(which).getAction(), null))
                .create();
    }
}
