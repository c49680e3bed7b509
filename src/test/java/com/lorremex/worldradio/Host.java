/*
 * Fills in for the Android host under Robolectric: it launches Home, builds tab activities from
 * the tab specs, turns Home's alarm into a started MyRadioService, and starts the local station
 * server. The service controller is kept in a static so stopService can destroy it when Home asks.
 * startService and stopService keep the shadow ActivityManager's running-services list in step, so
 * code that asks for running services finds this one exactly while it exists. await is the shared
 * way to wait on asynchronous work, idling the main looper between checks.
 */
package com.lorremex.worldradio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.io.File;
import java.net.Socket;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The host's part that Robolectric leaves out: its TabHost starts no tab activity and its alarms
 * start no service. Also starts the station directory stand-in, stubs/StationServer.java.
 */
public class Host {
	/**
	 * The service started last, or null once it has been destroyed.
	 */
	static ServiceController<MyRadioService> service;

	/** Starts the directory stand-in on localhost:8080 unless a server answers there already. */
	public static void startServer() throws Exception {
		// A server that is already listening, from an earlier run or started by hand, is reused.
		if (answers())
			return;
		// Runs the server with the same Java as the tests, launched as a single-file source
		// program.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process server = new ProcessBuilder(java, "stubs/StationServer.java").redirectErrorStream(true)
				.redirectOutput(new File("target/station-server.log")).start();
		// The server process lives until the test JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		// Blocks until the port accepts a connection, or fails after 10 seconds.
		await(Host::answers);
	}

	private static boolean answers() {
		// A successful TCP connect counts as answering; try-with-resources closes the socket at
		// once.
		try (Socket socket = new Socket("localhost", 8080)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static Home startHome() {
		return Robolectric.buildActivity(Home.class).setup().get();
	}

	/** Creates the activity of Home's tab from the tab's own intent, with Home as its parent. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> ActivityController<T> tab(Home home, String tag) throws Exception {
		// The Robolectric TabHost keeps each spec's intent without starting its activity.
		Intent intent = Shadow.<ShadowTabHost.ShadowTabSpec>extract(
				shadowOf(home.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		// Makes Home the tab's parent, as it would be inside the real TabHost.
		shadowOf(controller.get()).setParent(home);
		return controller.setup();
	}

	/**
	 * Once Home has set its alarm, fires it and starts MyRadioService with the intent that the
	 * alarm sends. A service that Home has stopped meanwhile is destroyed first.
	 */
	public static MyRadioService startService() {
		AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		// Waits up to 10 seconds for Home to schedule the alarm.
		await(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
		// Handles any stop Home asked for before this start, so an old service is destroyed before
		// the new one is created.
		stopService();
		shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
		Intent intent = shadowOf(app()).getNextStartedService();
		// create then startCommand runs onStartCommand, which reads the stream URL from the prefs.
		service = Robolectric.buildService(MyRadioService.class, intent).create().startCommand(0, 1);
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = intent.getComponent();
		shadowOf(activityManager()).setServices(Collections.singletonList(running));
		// Runs tasks the service posted to the main looper, such as the status text updates.
		shadowOf(Looper.getMainLooper()).idle();
		return service.get();
	}

	/** Destroys the running service once Home has asked to stop it. */
	public static void stopService() {
		// Loops because Home may have asked for more than one stop; each request clears the
		// controller and the running-services list.
		while (shadowOf(app()).getNextStoppedService() != null) {
			if (service != null)
				service.destroy();
			service = null;
			shadowOf(activityManager()).setServices(Collections.emptyList());
		}
	}

	/** Runs the main looper until the condition holds, for at most 10 seconds. */
	public static void await(BooleanSupplier condition) {
		// The condition is checked first, so one that already holds returns without idling; the 20
		// ms sleep gives other threads time between checks.
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean();) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static ActivityManager activityManager() {
		return (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
	}
}
