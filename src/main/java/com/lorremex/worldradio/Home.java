/*
 * Hosts the four tabs, the station title, the status text and the stop button, and acts as the
 * UpdateScreen that the tabs call. updateStation stops the service and starts a thread running
 * startStationSelected. That method reads "name" and "url" from "myPrefs", parses the URL into
 * playList, and calls startPlayListItem. If the list is non-empty, startStreaming gives
 * MyRadioService the handler, views and this interface, then starts it through an AlarmManager
 * alarm. If the list is empty, a retry alert appears. removePlaylist drops the failed head entry
 * and tries the next one. Calls from other threads reach the views and the shared myProgress
 * dialog only through handler.
 */
package com.lorremex.worldradio;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.lorremex.radio.interfaces.UpdateScreen;
import com.lorremex.radio.util.Util;

import java.util.Calendar;
import java.util.Vector;

public class Home extends TabActivity implements UpdateScreen, View.OnClickListener {
	
	Context context;
	Button stop;
	String url, name;
	ProgressDialog myProgress = null;
	MyDialog myDialog = null;

	Vector<String> playList;
	TextView stationName, status;
	/**
	 * Set in onCreate and returned by getInstance; it is null until the first onCreate.
	 */
	private static Home mInstance = null;
	/**
	 * Created on the main thread in onCreate, so posted runnables touch views on the UI thread.
	 * The same handler is passed to MyRadioService.
	 */
	Handler handler;
	
	boolean showingAlert = false;

	public static Home getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		playList = new Vector<String>();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		context = this;
		stationName = (TextView) findViewById(R.id.stationNow);
		status = (TextView) findViewById(R.id.statusNow);
		stop = (Button) findViewById(R.id.stopme);
		stop.setOnClickListener(this);

		mInstance = this;
		TabHost tabHost = getTabHost(); // The activity TabHost
		TabHost.TabSpec spec; // Resusable TabSpec for each tab
		Intent intent; // Reusable Intent for each tab

		// Create an Intent to launch an Activity for the tab (to be reused)
		intent = new Intent().setClass(this, GenresTab.class);
		// Initialize a TabSpec for each tab and add it to the TabHost
		spec = tabHost
				.newTabSpec("Genres")
				.setIndicator(new MyView(this, R.drawable.radiotab, "Genres"))
				.setContent(intent);
		tabHost.addTab(spec);

		// Do the same for the other tabs
		intent = new Intent().setClass(this, StationsTab.class);
		// The static setters run before the tabs are added, so each tab activity already has this
		// interface when it is created.
		StationsTab.setUpdateScreenInteface(this);
		spec = tabHost
				.newTabSpec("Stations  ")
				.setIndicator(
						new MyView(this, R.drawable.stationtab, "Stations  "))
				.setContent(intent);
		tabHost.addTab(spec);

		spec = tabHost.newTabSpec("Favorites").setIndicator(
				new MyView(this, R.drawable.fav, "Favorites"));
		spec.setContent(new Intent(this, FavoritesTab.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		FavoritesTab.setUpdateScreenInteface(Home.this);
		tabHost.addTab(spec);

		spec = tabHost
				.newTabSpec("NowPlaying")
				.setIndicator(
						new MyView(this, R.drawable.nowplaytab,
								"NowPlaying"));
		spec.setContent(new Intent(this, NowPlayingTab.class));
		NowPlayingTab.setUpdateScreenInteface(this);
		tabHost.addTab(spec);

		// Tab 0 is Genres, whose onCreate writes the default genre.
		tabHost.setCurrentTab(0);

		// Keeps Wi-Fi up while the screen is off so the stream continues.
		Settings.System.putInt(getContentResolver(),
				Settings.System.WIFI_SLEEP_POLICY, Settings.System.WIFI_SLEEP_POLICY_NEVER);

		// reset the play status and show the last selected station
		SharedPreferences myPrefs = this.getSharedPreferences("myPrefs",
				MODE_WORLD_READABLE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		// Clears the play status at startup; FavoritesTab sets it to "PlayAgain" when a station is
		// tapped.
		prefsEditor.putString("Status", null);
		prefsEditor.commit();

		// "name" holds the last station tapped in FavoritesTab, so the title survives restarts.
		String sname = myPrefs.getString("name", null);
		if (sname != null)
			stationName.setText(sname);
		else
			stationName.setText("Select a station to Play");

		// Created once and reused: removePlaylist shows it only when it is not already showing.
		myDialog = new MyDialog(this, 1, null);
		
		Settings.System.putInt(getContentResolver(),
				Settings.System.WIFI_SLEEP_POLICY, Settings.System.WIFI_SLEEP_POLICY_NEVER);
		if (this.isMyServiceRunning()) {
			// Copies the running service's status text onto the status view.
			status.setText(MyRadioService.statusValue);
		}
	}

	/**
	 * Tab indicator: the drawable with the white title centred on top of it.
	 */
	private class MyView extends RelativeLayout {

		public MyView(Context context, int drawable, String title) {
			super(context);
			ImageView image = new ImageView(context);
			TextView text = new TextView(context);
			image.setImageResource(drawable);
			text.setText(title);
			this.setGravity(Gravity.CENTER_HORIZONTAL);
			text.setTextColor(Color.WHITE);
			text.bringToFront();
			this.addView(image);
			this.addView(text);
		}
	}

	@Override
	public void updateStation(String stationname) {
		status.setText("please wait....");
		synchronized (this) {
			try {
				if (playList != null) {
					playList.clear();
				}
				// Stops the current stream before the background thread parses the new URL,
				// keeping network work off the UI thread.
				stop();
				Runnable r = new Runnable() {
					@Override
					public void run() {
						startStationSelected();

					}
				};
				Thread t = new Thread(r);
				t.start();

				handler.post(new Runnable() {

					@Override
					public void run() {
						stationName.setText(stationname);
						status.setText("starting..");
						// myProgress is the dialog that later calls dismiss or cancel; it is shown
						// through the handler so this works from any caller thread.
						myProgress = ProgressDialog.show(Home.this,
								"", "Loading...");
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void removePlaylist() {
		synchronized (this) {
			handler.post(new Runnable() {
				@Override
				public void run() {

					try {
						if (myProgress != null && myProgress.isShowing()) {
							myProgress.dismiss();
						}
						if (playList.size() > 0)
							playList.remove(0);
						stop();
						if (playList.size() > 0) {
							startPlayListItem();
						} else {
							status.setText("Station not streaming,please try another");
							if(!myDialog.isShowing()){
								myDialog.show();
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		}
	}

	@Override
	public void removeProgressDialog() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {

					if (myProgress != null && myProgress.isShowing()) {
						myProgress.dismiss();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == stop) {
			try {
				synchronized (this) {
					status.setText("stopped");
					// Clearing the list means a later removePlaylist has no entries left to retry.
					if (playList != null)
						playList.clear();
					if (myProgress != null && myProgress.isShowing())
						myProgress.dismiss();
					stop();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void stop() {
		try {
			Intent in = new Intent();
			Package pkg = Home.class.getPackage();
			String name = pkg.getName();
			// The component name is built from Home's package, so MyRadioService must live in that
			// same package.
			in.setClassName(name, name + ".MyRadioService");
			stopService(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the thread started by updateStation. If "url" is null, nothing is parsed or started.
	 */
	public void startStationSelected() {
		try {
			synchronized (this) {
				SharedPreferences myPrefs = context.getSharedPreferences(
						"myPrefs", MODE_WORLD_READABLE);
				name = myPrefs.getString("name", null);
				url = myPrefs.getString("url", null);

				stop();

				if (url != null) {
					// Makes Java networking prefer IPv4 for the parse and stream that follow.
					System.setProperty("java.net.preferIPv4Stack", "true");
					System.setProperty("java.net.preferIPv6Addresses", "false");
					// Replaces playList with the stream entries parsed from the station URL.
					playList = Util.parseURL(context, url, this);
					startPlayListItem();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startPlayListItem() {
		try {

			handler.post(new Runnable() {
				@Override
				public void run() {
					if (myProgress != null && myProgress.isShowing()) {
						myProgress.dismiss();
					}
				}
			});

			// A null or empty list falls to the alert branch; its OK button calls
			// updateStation(name) again to retry the same station.
			if (playList != null && playList.size() > 0) {
				startStreaming();

			} else {

				stop();
				handler.post(new Runnable() {
					@Override
					public void run() {

						status.setText("connection timed out with channel...");
						stationName.setText(name);

						if (myProgress != null && myProgress.isShowing()) {
							myProgress.dismiss();
						}

						AlertDialog alertDialog = new AlertDialog.Builder(Home.this).create();
						alertDialog.setTitle(name);
						alertDialog.setMessage("Channel currently not working,Try Again?");
						alertDialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										updateStation(name);

									}
								});
						alertDialog.setButton2("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
						alertDialog.setIcon(R.drawable.icon);
						alertDialog.show();

					}
				});

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves the head entry to preferences and stops any running service. It then injects the
	 * statics into MyRadioService and schedules the service for the current time.
	 */
	private void startStreaming() {

		SharedPreferences myPrefs = Home.this.getSharedPreferences("myPrefs",
				MODE_WORLD_READABLE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.putString("", playList.get(0));
		prefsEditor.commit();
		stop();
		
		Intent myIntent = new Intent(Home.this, MyRadioService.class);
		PendingIntent pendingIntent = PendingIntent.getService(Home.this, 0,
				myIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		// These statics must be set before the alarm fires, because the service uses them once
		// started.
		MyRadioService.setHandler(handler);
		MyRadioService.setStatusTextView(status);
		MyRadioService.setStationTitleTextView(stationName);
		MyRadioService.setInterface(Home.this);

		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// An RTC_WAKEUP alarm at the current time fires at once, waking the device if needed.
		// FLAG_CANCEL_CURRENT replaces any earlier pending intent for the service.
		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
				pendingIntent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Cancels a loading dialog left showing while the activity was in the background.
			if (myProgress != null && myProgress.isShowing()) {
				myProgress.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private boolean isMyServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			String pkname = Home.class.getPackage().getName();
			if ((pkname + ".MyRadioService").equals(service.service
					.getClassName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Any key cancels the loading dialog before the default key handling.
		if (myProgress != null && myProgress.isShowing()) {
			myProgress.cancel();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		if (myProgress != null && myProgress.isShowing()) {
			myProgress.cancel();
		}
		super.onBackPressed();
	}

}
