/*
 * Builds a fresh RecognizingState on each run and hands it to setState; BeginState posts it once
 * recognizedText is stored.
 */
package app.danmaku.holder;

/**
 * changes the plugin to its recognizing state.
 */
public class RecognizingStateRunnable implements Runnable
{
	private final DanmakuVoiceInputPlugin plugin;

	public RecognizingStateRunnable(DanmakuVoiceInputPlugin plugin)
	{
		this.plugin = plugin;
	}

	@Override
	public void run()
	{
		DanmakuVoiceInputPlugin.setState(plugin, plugin.new RecognizingState());
	}
}
