/*
 * Robolectric tests of the Stations and Genres tabs against the local directory server: the
 * default Top 40 list, switching lists by genre, the alert when a list can't be fetched, and
 * adding a row to favorites. Each test starts the server if needed and a new Home, builds tabs
 * through Host, and waits on the asynchronous download with await.
 */
package com.lorremex.worldradio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StationsTabTest {
	Home home;

	@Before
	public void start() throws Exception {
		Host.startServer();
		home = Host.startHome();
	}

	/**
	 * Returns null until the tab has set an adapter, so await can poll it before the download
	 * finishes.
	 */
	static String firstRow(StationsTab tab) {
		ListView list = tab.stationsList;
		if (list.getAdapter() == null)
			return null;
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name)).getText().toString();
	}

	@Test
	public void loadsTheDefaultList() throws Exception {
		final StationsTab tab = Host.<StationsTab>tab(home, "Stations  ").get();
		Host.await(() -> tab.stations != null);
		// The default list has three stations; row 1 also checks the comma the adapter adds after
		// the country.
		assertEquals(3, tab.stationsList.getAdapter().getCount());
		View row = tab.stationsList.getAdapter().getView(1, null, tab.stationsList);
		assertEquals("Chart Radio", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals("USA,", ((TextView) row.findViewById(R.id.country)).getText().toString());
		assertEquals("Top 40", ((TextView) row.findViewById(R.id.category)).getText().toString());
		// The progress view is gone once the list is shown.
		assertEquals(View.GONE, tab.progress.getVisibility());
	}

	@Test
	public void browsesByGenre() throws Exception {
		GenresTab genres = Host.<GenresTab>tab(home, "Genres").get();
		ActivityController<StationsTab> stations = Host.tab(home, "Stations  ");
		Host.await(() -> "Hit Parade FM".equals(firstRow(stations.get())));

		// The Stations tab is paused while the genre is picked and resumed afterwards, as it would
		// be while another tab is shown.
		stations.pause();
		// Position 2 is Jazz, the third genre of Util.getAllGenres, whose list starts with Blue
		// Note Radio.
		genres.genreList.performItemClick(null, 2, 2);
		assertEquals("Stations  ", home.getTabHost().getCurrentTabTag());
		stations.resume();
		Host.await(() -> "Blue Note Radio".equals(firstRow(stations.get())));
	}

	@Test
	public void alertsWhenTheListCannotBeHad() throws Exception {
		// StationUrl holds the name of the Stations tab's list; a name the server lacks makes
		// downloadStations fail.
		RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit()
				.putString("StationUrl", "NoSuchList.xml").commit();
		Host.tab(home, "Stations  ");
		Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Either internet connection is too slow or ServerError,Failed to fetch Stations",
				shadowOf(alert).getMessage().toString());
	}

	@Test
	public void addsARowToFavoritesOnce() throws Exception {
		final StationsTab tab = Host.<StationsTab>tab(home, "Stations  ").get();
		Host.await(() -> tab.stations != null);
		// In this list the row's delete button adds the station to favorites.
		View add = tab.stationsList.getAdapter().getView(0, null, tab.stationsList).findViewById(R.id.delete);
		add.performClick();
		assertEquals("Added to Favorites.", ShadowToast.getTextOfLatestToast());
		// A second press on the same row is refused as a duplicate.
		add.performClick();
		assertEquals("Already in Favorites", ShadowToast.getTextOfLatestToast());
	}
}
