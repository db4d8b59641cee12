/*
 * Maps search outcomes to activity results: success finishes with 200 and "success", and failure
 * finishes with 201 and "fail", dropping the message.
 */
package app.voice.search.result;

import app.voice.search.AbsVoiceCommand;

public class CommandResultCallback implements AbsVoiceCommand.SearchCallback {
    public final ActivityVoiceCommand command;

    public CommandResultCallback(ActivityVoiceCommand command) {
        this.command = command;
    }

    @Override
    public void onFail(String msg) {
        command.finishWithResult(201, "fail");
    }

    @Override
    public void onSuccess() {
        command.finishWithResult(200, "success");
    }
}
