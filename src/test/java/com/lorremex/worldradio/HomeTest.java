/*
 * Checks that Home builds its four tabs and that its station label shows a prompt when no name is
 * stored, or the name stored in the prefs.
 */
package com.lorremex.worldradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void startsWithFourTabsAndTheStoredStation() {
		Home home = Host.startHome();
		// The Stations tag carries two trailing spaces, and lookups must match it exactly.
		for (String tag : new String[] { "Genres", "Stations  ", "Favorites", "NowPlaying" })
			assertNotNull(tag, shadowOf(home.getTabHost()).getSpecByTag(tag));
		assertEquals("Select a station to Play", ((TextView) home.findViewById(R.id.stationNow)).getText().toString());

		RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit()
				.putString("name", "Blue Note Radio").commit();
		// A new Home is started after the write, so its label is read from the prefs at setup.
		home = Host.startHome();
		assertEquals("Blue Note Radio", ((TextView) home.findViewById(R.id.stationNow)).getText().toString());
	}
}
