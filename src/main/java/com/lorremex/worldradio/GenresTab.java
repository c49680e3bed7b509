/*
 * Shows the genre list from Util.getAllGenres and stores the chosen genre for the Stations tab. On
 * creation it writes the first genre's name and XML URL under "StationName" and "StationUrl" in
 * "myPrefs", so a default exists before any tap. A tap overwrites those keys with the tapped genre
 * and switches the parent tab host to the "Stations  " tab.
 */
package com.lorremex.worldradio;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorremex.radio.adapter.GenresAdapter;
import com.lorremex.radio.model.Genre;
import com.lorremex.radio.util.Util;

public class GenresTab extends Activity implements AdapterView.OnItemClickListener {

	ListView genreList;
	Genre[] genres;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.genres);
		context = this;
		genres = Util.getAllGenres(this.context);
		genreList = (ListView) findViewById(R.id.genrelist);
		genreList.setAdapter(new GenresAdapter(this, genres));
		genreList.setOnItemClickListener(this);
		genreList.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] {
				0x0000FF00, Color.RED, Color.RED }));
		genreList.setDividerHeight(2);

		SharedPreferences myPrefs = this.getSharedPreferences("myPrefs",
				MODE_WORLD_READABLE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		// Index 0 is used as the default, so this needs at least one genre.
		prefsEditor.putString("StationName", genres[0].getName());
		prefsEditor.putString("StationUrl", genres[0].getXmlUrl());
		prefsEditor.commit();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		SharedPreferences myPrefs = this.getSharedPreferences("myPrefs",
				MODE_WORLD_READABLE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		// The list position maps directly to the array index because GenresAdapter is built from
		// the same array.
		prefsEditor.putString("StationName", genres[position].getName());
		prefsEditor.putString("StationUrl", genres[position].getXmlUrl());
		prefsEditor.commit();

		TabActivity ta = (TabActivity) this.getParent();
		// The tag includes two trailing spaces and must match the one Home registers, or the tab
		// does not change.
		ta.getTabHost().setCurrentTabByTag("Stations  ");

	}

}
