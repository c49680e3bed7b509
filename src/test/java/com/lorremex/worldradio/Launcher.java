/*
 * Runs the app for display rather than as a check: it starts the local server and Home, then
 * builds each tab and prints the text of its views, asserting nothing.
 */
package com.lorremex.worldradio;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app with Robolectric as its host and the directory stand-in as its server, and prints
 * what each screen shows: mvn -B -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		Host.startServer();
		Home home = Host.startHome();
		System.out.println("== Home\n" + texts(home.getWindow().getDecorView()));
		for (String tag : new String[] { "Genres", "Stations  ", "Favorites", "NowPlaying" }) {
			final Activity tab = Host.tab(home, tag).get();
			if (tab instanceof StationsTab)
				Host.await(() -> ((StationsTab) tab).stations != null);
			// trim removes the trailing spaces of the Stations tag from the heading.
			System.out.println("== " + tag.trim() + "\n" + texts(tab.getWindow().getDecorView()));
		}
	}

	/** The texts that a view shows, a list's rows one a line. */
	static String texts(View view) {
		String out = "";
		// A list is printed through its adapter, one freshly bound row per line, so every row
		// appears even when none has been laid out.
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
				out += "  " + texts(list.getAdapter().getView(i, null, list)).replace('\n', ' ') + "\n";
		} else if (view instanceof TextView) {
			out = "[" + ((TextView) view).getText() + "]\n";
		} else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out += texts(((ViewGroup) view).getChildAt(i));
		}
		return out;
	}
}
