/*
 * Builds the rows of a station list from an array of stations, keeping each row's views in a
 * holder stored as the view's tag so a recycled row skips the lookups. The holder type is the one
 * FavoritesAdapter declares. Every bind sets a fresh click listener on the row's button that
 * reports the bound position and station to the DeleteListener.
 */
package com.lorremex.radio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lorremex.radio.adapter.FavoritesAdapter.ViewHolder;
import com.lorremex.radio.interfaces.DeleteListener;
import com.lorremex.radio.model.RadioStation;
import com.lorremex.worldradio.R;

/**
 * Rows of a station list. The row's button hands its station to the listener, which the Stations
 * tab turns into "add to favorites"; the row stays.
 */
public class StationsAdapter extends ArrayAdapter<RadioStation> {

	private LayoutInflater mInflater;
	private RadioStation[] radioStations;
	DeleteListener listener;

	public StationsAdapter(Context context, RadioStation[] rs, DeleteListener dl) {
		super(context, R.layout.stationsitem, rs);
		mInflater = LayoutInflater.from(context);
		radioStations = rs;
		this.listener = dl;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a newly inflated row has its views looked up; the tag ties the holder to that view
		// for every later reuse.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.stationsitem, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.name);
			holder.country = (TextView) convertView.findViewById(R.id.country);
			holder.category = (TextView) convertView.findViewById(R.id.category);
			holder.delete = (Button) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		final RadioStation rs = radioStations[position];
		holder.text.setText(rs.getName());
		// The trailing comma separates country from category, so a row reads "USA," then "Top 40".
		holder.country.setText(rs.getCountry() + ",");
		holder.category.setText(rs.getCategory());
		// A focusable button inside a list row stops the row itself from receiving item clicks.
		holder.delete.setFocusable(false);
		// The listener is replaced on every bind, so a recycled row's button reports the station
		// now shown, not the one the row was first built for.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.deleteItem(position, rs);
			}
		});
		return convertView;
	}
}
