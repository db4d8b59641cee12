/*
 * Handles clicks on a program's title by asking the manager to open the show. It passes the
 * program, the second program and the label title. All data comes from the final fields set at
 * construction.
 */
package holder.click;

import android.view.View;

import com.renvomex.searchsdk.dao.HolderThreeProgramManager;
import com.renvomex.searchsdk.data.SearchResultThreeProgram;

public class TitleClickListener implements View.OnClickListener {
    public final SearchResultThreeProgram program;
    public final int index;
    public final HolderThreeProgramManager manager;
    public final SearchResultThreeProgram secondProgram;

    public TitleClickListener(HolderThreeProgramManager manager, SearchResultThreeProgram program, SearchResultThreeProgram secondProgram, int index) {
        this.manager = manager;
        this.program = program;
        this.secondProgram = secondProgram;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored, and index plays no part in this call.
        manager.openShow(program, secondProgram, "title");
    }
}
