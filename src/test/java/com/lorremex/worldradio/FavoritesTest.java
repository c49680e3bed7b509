/*
 * Robolectric tests of the Favorites and Now Playing tabs, each run against a freshly set-up Home.
 * They write favorites directly through FavoriteDao, or write the stored station's values into the
 * shared prefs. They then drive the tab activities that Host builds from Home's tab intents and
 * check the list rows, the toasts, the stored stream URL and the music volume.
 */
package com.lorremex.worldradio;

import static org.junit.Assert.assertEquals;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorremex.radio.model.sqlite.FavoriteDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
	Home home;

	@Before
	public void start() {
		home = Host.startHome();
	}

	/**
	 * Binds a fresh row with no recycled view and reads its name, so it checks the adapter's data
	 * rather than what the ListView has laid out.
	 */
	static String name(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.name)).getText().toString();
	}

	@Test
	public void listsAndDeletesFavorites() throws Exception {
		FavoriteDao dao = new FavoriteDao(home).open();
		dao.insertStation("Blue Note Radio", "http://localhost:8080/bluenote.asx", "France", "Jazz", "128");
		dao.insertStation("Garage Radio", "http://localhost:8080/streams/garage", "Germany", "Rock", "64");
		dao.close();

		ListView list = Host.<FavoritesTab>tab(home, "Favorites").get().favoritesList;
		assertEquals(2, list.getAdapter().getCount());
		// Pressing the first row's delete button removes Blue Note Radio and leaves Garage Radio
		// at position 0.
		list.getAdapter().getView(0, null, list).findViewById(R.id.delete).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Garage Radio", name(list, 0));

		// shown again, the tab is created anew from the database
		list = Host.<FavoritesTab>tab(home, "Favorites").get().favoritesList;
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Garage Radio", name(list, 0));
	}

	@Test
	public void nowPlayingPlaysAddsAndSetsTheVolume() throws Exception {
		String url = "http://localhost:8080/streams/smoothjazz";
		// These are the keys NowPlayingTab reads; the bitrate is stored as a string.
		RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit()
				.putString("name", "Smooth Jazz 24").putString("url", url).putString("country", "USA")
				.putString("category", "Jazz").putString("bitrate", "48").commit();
		NowPlayingTab tab = Host.<NowPlayingTab>tab(home, "NowPlaying").get();

		// Play goes through Home.updateStation. A plain stream URL resolves to itself, so after
		// the service starts the prefs' empty key holds it unchanged.
		tab.findViewById(R.id.play).performClick();
		Host.startService();
		assertEquals(url, RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", 0).getString("", null));

		tab.findViewById(R.id.addFavorites).performClick();
		assertEquals("Added to Favorites.", ShadowToast.getTextOfLatestToast());
		// Adding the same station again is refused as a duplicate.
		tab.findViewById(R.id.addFavorites).performClick();
		assertEquals("Already in Favorites", ShadowToast.getTextOfLatestToast());
		FavoriteDao dao = new FavoriteDao(home).open();
		// The favorite keeps the category taken from the prefs.
		assertEquals("Jazz", dao.getAllStations()[0].getCategory());
		dao.close();

		AudioManager audio = (AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
		SeekBar volume = (SeekBar) tab.findViewById(R.id.volumebar);
		assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), volume.getProgress());
		// setProgress fires onProgressChanged, which sets the stream volume directly.
		volume.setProgress(3);
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// A dialog is shown so the key press has something to close; await idles the main looper
		// until the dialog is no longer showing, and fails after 10 seconds.
		home.myProgress = ProgressDialog.show(home, "", "Loading...");
		tab.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		Host.await(() -> !home.myProgress.isShowing());
	}
}
