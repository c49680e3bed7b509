/*
 * Turns an array of genres into list rows that show each genre's name, inflating the genreitem
 * layout only when the list hands over no recycled row.
 */
package com.lorremex.radio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorremex.radio.model.Genre;
import com.lorremex.worldradio.R;

public class GenresAdapter extends ArrayAdapter<Genre> {

	private LayoutInflater mInflater;
	private Genre[] genres;

	public GenresAdapter(Context context, Genre[] genres) {
		super(context, R.layout.genreitem, genres);
		mInflater = LayoutInflater.from(context);
		this.genres = genres;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already holds the genreitem layout, so only its name text is reset below.
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.genreitem, null);
		((TextView) convertView.findViewById(R.id.name)).setText(genres[position].getName());
		return convertView;
	}
}
