/*
 * Shows the saved radio stations as rows with a shortened name, country, category and a delete
 * button. The adapter and its radioStations field share one Vector, so getCount, getView and the
 * delete handler all read and change the same data. A delete click removes the station from that
 * Vector first, then passes its index and the station to the DeleteListener.
 */
package com.lorremex.radio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lorremex.radio.interfaces.DeleteListener;
import com.lorremex.radio.model.RadioStation;
import com.lorremex.worldradio.R;

import java.util.Vector;

public class FavoritesAdapter  extends ArrayAdapter<RadioStation> {

	private LayoutInflater mInflater;
	private Context context;
	private Vector<RadioStation> radioStations;
	DeleteListener listener;
	
	public FavoritesAdapter  (Context context,Vector<RadioStation> rs,DeleteListener dl) {
		super(context, R.layout.favoritesitem, rs);
		this.context=context;
		mInflater = LayoutInflater.from(context);
		radioStations = rs;
		this.listener=dl;
	}

	@Override
	public int getCount() {
		return radioStations.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Keeps a row's child views so a recycled row skips the findViewById lookups. It travels with
	 * the row as its tag.
	 */
	static class ViewHolder {
		TextView text;
		TextView country;
		TextView category;
		Button delete;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// position is captured by the click handler, and radioStations is the same Vector handed
		// to super, so removing from it also removes the row from the adapter's data.
		
		if (convertView == null)
		{

			convertView = mInflater.inflate(R.layout.favoritesitem,null);

			holder = new ViewHolder();
			holder.text = (TextView)convertView.findViewById(R.id.name);
			holder.country = (TextView) convertView.findViewById(R.id.country);
			holder.category = (TextView) convertView.findViewById(R.id.category);
			holder.delete=(Button)convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder)convertView.getTag();

		String sname=radioStations.get(position).getName();
		// Names longer than 25 characters are cut to their first 25 and given an ellipsis, so a
		// 30-character name shows as 28 characters.
		if(sname.length()>25) {
			sname=sname.substring(0, 25); sname=sname+"...";
		}      
		
		holder.text.setText(sname);
		holder.country.setText(radioStations.get(position).getCountry()+",");	
		holder.category.setText(radioStations.get(position).getCategory());
		// A non-focusable button leaves focus to the list row, so the row itself can still be
		// clicked.
		holder.delete.setFocusable(false);
		holder.delete.setClickable(true);
		// The tag is reset on every bind, so a recycled button always points at the station now
		// shown in its row.
		holder.delete.setTag(radioStations.get(position));
	
		holder.delete.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View view) {
		    	RadioStation rs = (RadioStation)view.getTag();
		    	radioStations.remove(position);
		    	listener.deleteItem(position,rs);
		    }
		});
		
		return convertView;
	}
}
