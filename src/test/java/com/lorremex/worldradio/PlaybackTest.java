/*
 * Robolectric tests of the whole playback path: choosing a station, resolving its playlist on the
 * local server, starting MyRadioService through Host, and falling back along the playlist or
 * showing Home's dialogs when streams fail. ShadowMediaPlayer prepares only the data sources
 * registered through playable, so each test marks the streams that should work and leaves the rest
 * to fail. select stores a name and URL in the prefs and then calls Home.updateStation directly.
 */
package com.lorremex.worldradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lorremex.radio.parser.M3UParser;
import com.lorremex.radio.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
	static final String STREAMS = "http://localhost:8080/streams/";
	Home home;
	SharedPreferences prefs;

	@Before
	public void start() throws Exception {
		Host.startServer();
		home = Host.startHome();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
	}

	static void playable(String url) {
		// An empty MediaInfo lets this URL prepare. Unregistered URLs fail in the shadow player,
		// and the service reports that through removePlaylist.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new MediaInfo());
	}

	void select(String name, String url) {
		prefs.edit().putString("name", name).putString("url", url).commit();
		home.updateStation(name);
	}

	String status() {
		return home.status.getText().toString();
	}

	@Test
	public void playsATappedStation() throws Exception {
		playable(STREAMS + "hitparade-128");
		final StationsTab tab = Host.<StationsTab>tab(home, "Stations  ").get();
		Host.await(() -> tab.stations != null);
		ListView list = tab.stationsList;
		synchronized (home) { // holds the worker back: the posted update shows the tapped name
			// Taps the first row, Hit Parade FM in the default list.
			list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("Hit Parade FM", home.stationName.getText().toString());
		}
		// Tapping a station switches Home to the Now Playing tab.
		assertEquals("NowPlaying", home.getTabHost().getCurrentTabTag());

		MyRadioService service = Host.startService();
		// The service plays the first playlist entry, hitparade-128, which was made playable.
		assertTrue(service.player.isPlaying());
		assertEquals("playing", status());
		assertEquals("Hit Parade FM", home.stationName.getText().toString());
		// onPrepared has closed the progress dialog.
		assertFalse(home.myProgress.isShowing());

		// a Home created while the service runs shows its status
		assertEquals("playing", ((TextView) Host.startHome().findViewById(R.id.statusNow)).getText().toString());
	}

	@Test
	public void resolvesPlaylistsAndStreams() {
		// The .m3u playlist yields its two streams in order.
		assertEquals(Arrays.asList(STREAMS + "hitparade-128", STREAMS + "hitparade-32"),
				Util.parseURL(home, "http://localhost:8080/hitparade.m3u", home));
		assertEquals(Arrays.asList(STREAMS + "chartradio", STREAMS + "chartradio-backup"),
				Util.parseURL(home, "http://localhost:8080/chartradio.asx", home));
		// A URL without a playlist suffix is its own single stream.
		assertEquals(Arrays.asList(STREAMS + "garage"), Util.parseURL(home, STREAMS + "garage", home));
		// A playlist the server lacks gives an empty list rather than null.
		assertTrue(Util.parseURL(home, "http://localhost:8080/gone.m3u", home).isEmpty());
		assertEquals("http://stream.example/one",
				new M3UParser().getFilteredLink("http://stream.example/onehttp://b.example/two"));
	}

	@Test
	public void fallsBackToTheNextEntry() {
		playable(STREAMS + "hitparade-128");
		playable(STREAMS + "hitparade-32");
		select("Hit Parade FM", "http://localhost:8080/hitparade.m3u");
		// The first entry fails at once. Home then stores the next entry and sets a new alarm,
		// which the second startService fires.
		shadowOf(Host.startService().player).invokeErrorListener(1, 0);
		MyRadioService service = Host.startService();
		// The empty key now holds the second playlist entry.
		assertEquals(STREAMS + "hitparade-32", prefs.getString("", null));
		assertTrue(service.player.isPlaying());
		assertEquals("playing", status());
	}

	@Test
	public void showsMyDialogWhenEveryEntryFails() {
		// Neither chartradio stream is made playable, so both starts fail and Home runs out of
		// entries.
		select("Chart Radio", "http://localhost:8080/chartradio.asx");
		Host.startService();
		Host.startService();
		assertEquals("Station not streaming,please try another", status());
		assertTrue(home.myDialog.isShowing());
		// The dialog's OK button closes it.
		home.myDialog.findViewById(R.id.ok).performClick();
		assertFalse(home.myDialog.isShowing());
	}

	/**
	 * ProgressDialog extends AlertDialog, so the latest dialog may be Home's progress dialog; that
	 * counts as no alert.
	 */
	static AlertDialog alert() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		return alert instanceof ProgressDialog ? null : alert;
	}

	@Test
	public void offersARetryWhenThePlaylistIsEmpty() {
		// The missing playlist resolves to no entries, so Home offers a retry.
		select("Gone FM", "http://localhost:8080/gone.m3u");
		Host.await(() -> alert() != null);
		AlertDialog first = alert();
		assertEquals("Channel currently not working,Try Again?", shadowOf(first).getMessage().toString());
		// OK runs updateStation again, which ends in a new alert
		first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Passes once an alert other than the first one is shown.
		Host.await(() -> alert() != first);
	}

	@Test
	public void stopsTheService() {
		playable(STREAMS + "garage");
		select("Garage Radio", STREAMS + "garage");
		MyRadioService service = Host.startService();
		// stopme sets the status at once. Host.stopService then destroys the service, whose
		// released player ends in the END state.
		home.findViewById(R.id.stopme).performClick();
		assertEquals("stopped", status());
		Host.stopService();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(service.player).getState());
	}
}
