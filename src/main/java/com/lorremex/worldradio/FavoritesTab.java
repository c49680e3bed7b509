/*
 * Lists the saved favorite stations and starts one when it is tapped. populateFavorites loads the
 * stations through FavoriteDao into a FavoritesAdapter. A tap writes the station's details into
 * the "myPrefs" preferences, calls the static UpdateScreen, and switches the parent tab host to
 * "NowPlaying". Deleting removes the row from the adapter and then from the database by URL. Home
 * sets the static UpdateScreen before it adds this tab, and clicks and key presses depend on it.
 */
package com.lorremex.worldradio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorremex.radio.adapter.FavoritesAdapter;
import com.lorremex.radio.interfaces.DeleteListener;
import com.lorremex.radio.interfaces.UpdateScreen;
import com.lorremex.radio.model.RadioStation;
import com.lorremex.radio.model.sqlite.FavoriteDao;

import java.util.Vector;

/**
 * This activity is passed to FavoritesAdapter as its listener argument, which is how the adapter
 * reaches deleteItem.
 */
public class FavoritesTab extends Activity implements AdapterView.OnItemClickListener,
		DeleteListener {

	ListView favoritesList;
	/**
	 * onItemClick reads this vector by the clicked list position.
	 */
	Vector<RadioStation> radioStations;
	FavoritesAdapter adapter;
	Context context;
	/**
	 * Static so that Home can set it before the tab activity is created.
	 */
	static UpdateScreen updateScreenInterface = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.favorites);
		context = this;
		favoritesList = (ListView) findViewById(R.id.favoriteslist);
		favoritesList.setFocusable(true);
		favoritesList.setFocusableInTouchMode(true);
		favoritesList.setOnItemClickListener(this);
		favoritesList.setItemsCanFocus(true);
		favoritesList.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] {0x0000FF00, Color.RED, Color.RED}));
		favoritesList.setDividerHeight(2);

		// When the database returns null or no rows, no adapter is set and adapter stays null.
		populateFavorites();

	}

	/**
	 * Populate the favorites ListView from DB
	 */
	private void populateFavorites() {
		FavoriteDao favoriteDao = new FavoriteDao(this);
		try {
			favoriteDao.open();
			radioStations = favoriteDao.getAllStationsVector();
			if (radioStations != null && radioStations.size() > 0) {
				adapter = new FavoritesAdapter(this, radioStations, this);
				favoritesList.setAdapter(adapter);
				favoritesList.invalidate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs even when open or the query throws, so the DAO is always closed.
			favoriteDao.close();
		}
	}

	public static void setUpdateScreenInteface(UpdateScreen updateScreenInterface) {
		FavoritesTab.updateScreenInterface = updateScreenInterface;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		synchronized (this) {
			RadioStation rs = radioStations.get(position);

			SharedPreferences myPrefs = this.getSharedPreferences("myPrefs",
					MODE_WORLD_READABLE);
			SharedPreferences.Editor prefsEditor = myPrefs.edit();
			prefsEditor.putString("name", rs.getName());
			prefsEditor.putString("url", rs.getURL());
			prefsEditor.putString("country", rs.getCountry());
			prefsEditor.putString("category", rs.getCategory());
			prefsEditor.putString("bitrate", String.valueOf(rs.getBitrate()));
			// Home reads "name" and "url" back from these preferences in startStationSelected.
			prefsEditor.putString("Status", "PlayAgain");
			// The commit must finish before updateStation, because that call starts a thread that
			// reads these keys.
			prefsEditor.commit();
			updateScreenInterface.updateStation(rs.getName());
			TabActivity ta = (TabActivity) this.getParent();
			// The tag must match the one Home gives the now-playing tab exactly.
			ta.getTabHost().setCurrentTabByTag("NowPlaying");

		}
	}

	@Override
	public void deleteItem(int position, RadioStation radioStation) {
		adapter.remove(radioStation);
		favoritesList.invalidateViews();
		adapter.notifyDataSetChanged();
		FavoriteDao favoriteDao = new FavoriteDao(context);
		try {
			favoriteDao.open();
			// Stations are matched in the database by URL. A failure here is only printed, after
			// the row has already left the list.
			favoriteDao.deleteStation(radioStation.getURL());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			favoriteDao.close();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press first asks Home to dismiss its loading dialog, then falls through to the
		// default handling.
		updateScreenInterface.removeProgressDialog();
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		updateScreenInterface.removeProgressDialog();
		super.onBackPressed();
	}
}
