/*
 * Runnable that hands the voice input plugin a new BeginState through setState, posted by
 * HideState.onStart and ErrorState.onRetry.
 */
package app.danmaku.holder;

public class BeginStateRunnable implements Runnable
{
	private final DanmakuVoiceInputPlugin plugin;

	public BeginStateRunnable(DanmakuVoiceInputPlugin plugin)
	{
		this.plugin = plugin;
	}

	@Override
	public void run()
	{
		DanmakuVoiceInputPlugin.setState(plugin, plugin.new BeginState());
	}
}
