/*
 * On failure, opens the search page and finishes with 201 and a "no matching episode, search
 * opened" message. Success finishes with 200.
 */
package app.voice.search.result;

import app.voice.search.AbsVoiceCommand;
import com.taobao.android.nav.Nav;

public class SearchFallbackCallback implements AbsVoiceCommand.SearchCallback {
    public final ActivityVoiceCommand command;
    public final String keyword;

    public SearchFallbackCallback(ActivityVoiceCommand command, String keyword) {
        this.command = command;
        this.keyword = keyword;
    }

    @Override
    public void onFail(String msg) {
        // buildSearchUri reads keyword as JSON and uses its name field. A plain string yields the
        // bare search page.
        new Nav(command.activity).i(command.buildSearchUri(keyword));
        command.finishWithResult(201, "未匹配到对应集数 已为您打开搜索页");
        command.logTrace("dispatchCommand - playSearchKey onFail " + msg);
    }

    @Override
    public void onSuccess() {
        command.finishWithResult(200, "success");
    }
}
