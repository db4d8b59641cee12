/*
 * Registers APM dispatchers in DispatcherRegistry.DISPATCHERS under fixed string keys and binds
 * listeners to them. Four collectors (low memory, GC, background change and FPS) are created and
 * stored first. Lifecycle listeners are then attached only to activity and fragment lifecycle
 * dispatchers already found in the registry, since this task does not create them. Image and
 * network stage dispatchers are stored last, with listeners attached to StageHelper and to the
 * network subscription and listener registries.
 */
package app.boot.task2;

import com.alibaba.android.alpha.ExecuteThread;
import com.taobao.monitor.impl.trace.ApplicationBackgroundChangedDispatcher;

import app.boot.task.BootTask;
import app.platform.apm.ApmGlobals;
import app.platform.apm.core.dispatcher.ActivityFpsDispatcher;
import app.platform.apm.core.dispatcher.DispatcherRegistry;
import app.platform.apm.core.dispatcher.GcDispatcher;
import app.platform.apm.core.dispatcher.ImageStageDispatcher;
import app.platform.apm.core.dispatcher.LifecycleDispatcher;
import app.platform.apm.core.dispatcher.LowMemoryDispatcher;
import app.platform.apm.core.dispatcher.NetworkStageDispatcher;
import app.platform.apm.core.listener.activity.ActivityLifecycleListener;
import app.platform.apm.core.listener.fragment.FragmentLifecycleListener;
import app.platform.apm.core.stage.image.ImageStageListener;
import app.platform.apm.core.stage.network.NetworkStageListener;
import app.platform.image.stage.StageHelper;
import app.platform.network.stage.ListenerRegistry;
import app.platform.network.stage.SubscriptionRegistry;

public final class TbApmDispatcherTask extends BootTask {

	public TbApmDispatcherTask(ExecuteThread execMode) {
		super("TbApmOtherDispatcherTask", 0, execMode);
	}

	@Override public void run() {
		boolean apmEnabled = ApmGlobals.enabled;
		// 采集器
		LowMemoryDispatcher lowMemoryDispatcher = new LowMemoryDispatcher();
		// Entries are keyed by exact strings, and DispatcherRegistry.get below looks them up by
		// the same kind of key, so key text has to match exactly.
		DispatcherRegistry.DISPATCHERS.put("APPLICATION_LOW_MEMORY_DISPATCHER", lowMemoryDispatcher);

		GcDispatcher gcDispatcher = new GcDispatcher();
		DispatcherRegistry.DISPATCHERS.put("APPLICATION_GC_DISPATCHER", gcDispatcher);

		ApplicationBackgroundChangedDispatcher backgroundChangedDispatcher = new ApplicationBackgroundChangedDispatcher();
		DispatcherRegistry.DISPATCHERS.put("APPLICATION_BACKGROUND_CHANGED_DISPATCHER", backgroundChangedDispatcher);

		ActivityFpsDispatcher fpsDispatcher = new ActivityFpsDispatcher();
		DispatcherRegistry.DISPATCHERS.put("ACTIVITY_FPS_DISPATCHER", fpsDispatcher);

		// Dispatcher-Listener 绑定

		// Life
		LifecycleDispatcher lifecycleDispatcher = (LifecycleDispatcher) DispatcherRegistry.get("ACTIVITY_LIFECYCLE_DISPATCHER");
		// The lifecycle dispatchers are only read here. A null result skips that listener.
		if (lifecycleDispatcher != null) {
			lifecycleDispatcher.addListener(new ActivityLifecycleListener());
		}
		LifecycleDispatcher fragmentlifecycleDispatcher = (LifecycleDispatcher) DispatcherRegistry.get("FRAGMENT_LIFECYCLE_DISPATCHER");
		if (fragmentlifecycleDispatcher != null) {
			fragmentlifecycleDispatcher.addListener(new FragmentLifecycleListener());
		}

		// img
		ImageStageDispatcher imageDispatcher = new ImageStageDispatcher();
		DispatcherRegistry.DISPATCHERS.put("IMAGE_STAGE_DISPATCHER", imageDispatcher);
		// The image listener goes to StageHelper's singleton, not to the dispatcher stored above.
		StageHelper.Holder.INSTANCE.addListener(new ImageStageListener());

		// net stage
		NetworkStageDispatcher networkDispatcher = new NetworkStageDispatcher();
		DispatcherRegistry.DISPATCHERS.put("NETWORK_STAGE_DISPATCHER", networkDispatcher);
		// Two separate NetworkStageListener instances are created: one is subscribed through
		// SubscriptionRegistry and the other is added to ListenerRegistry.
		SubscriptionRegistry.Holder.INSTANCE.subscribe(new NetworkStageListener());
		ListenerRegistry.Holder.INSTANCE.add(new NetworkStageListener());
	}
}
