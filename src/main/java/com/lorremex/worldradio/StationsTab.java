/*
 * Shows a list of radio stations downloaded on a background thread and lets the user pick one to
 * play or add one to favorites. onCreate starts Util.downloadStations for a fixed list name. The
 * results come back through onSuccessFetch or onFailureFetch, which post their view changes onto
 * the main-thread handler. Picking a station writes its details to the "myPrefs" preferences,
 * notifies the static UpdateScreen and switches the parent tab host to "NowPlaying". onResume
 * reloads the list when another screen has left a "StationUrl" in the same preferences, and
 * setUpdateScreenInteface must run before any click or key press, or those calls dereference null.
 */
package com.lorremex.worldradio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lorremex.radio.adapter.StationsAdapter;
import com.lorremex.radio.interfaces.DeleteListener;
import com.lorremex.radio.interfaces.RadioStationsFetch;
import com.lorremex.radio.interfaces.UpdateScreen;
import com.lorremex.radio.model.RadioStation;
import com.lorremex.radio.model.sqlite.FavoriteDao;
import com.lorremex.radio.util.Util;

public class StationsTab extends Activity implements RadioStationsFetch, android.widget.AdapterView.OnItemClickListener,DeleteListener {

	final String RADIO_URL ="Top40RadioStations2.xml";
	static UpdateScreen updateScreenInterface;
	public static String presentStationsListUrl=null;
	ProgressDialog pd;
	ProgressBar progress;
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stations);
        
        progress = (ProgressBar)findViewById(R.id.progress);
        stationsList = (ListView)findViewById(R.id.stationslist);
        stationsList.setOnItemClickListener(this);
        // first colour is a fully transparent green
        stationsList.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{0x00FF00,Color.RED,Color.RED}));
        stationsList.setDividerHeight(2);
        
        // Static, so other classes see which station list is being loaded.
        presentStationsListUrl = RADIO_URL;
        // The download runs on a new thread, and this activity is passed as the RadioStationsFetch
        // that receives the result.
        Runnable u = new Runnable(){
  			public void run() {
  				Util.downloadStations(StationsTab.this, RADIO_URL, StationsTab.this);
  			}
  		};
  		Thread t = new Thread(u);
  		t.start();
        // The spinner is hidden again by whichever callback runs.
        progress.setVisibility(View.VISIBLE);
    }
	
	public static void setUpdateScreenInteface(UpdateScreen us){
		StationsTab.updateScreenInterface = us;
	}
	RadioStation[] stations;
	ListView stationsList;
	Handler handler = new Handler();
	/**
	 * This is called from the download thread. The handler was created with the activity on the
	 * main thread, so the posted runnable swaps the stations array and the adapter on the UI
	 * thread, where onItemClick also reads them.
	 */
	public void onSuccessFetch(final RadioStation[] stations) {
		handler.post(new Runnable(){
			public void run() {
				progress.setVisibility(View.GONE);
				StationsTab.this.stations=stations;
				// The adapter gets this activity as its DeleteListener, so its delete action ends
				// up in deleteItem, which adds the station to favorites instead of removing it.
				stationsList.setAdapter(new StationsAdapter(StationsTab.this,StationsTab.this.stations,StationsTab.this));
				stationsList.invalidate();
			}
		});
	}
	public void onFailureFetch() {
		handler.post(new Runnable(){
			public void run() {
				progress.setVisibility(View.GONE);
				AlertDialog alertDialog = new AlertDialog.Builder(StationsTab.this).create();

				alertDialog.setMessage("Either internet connection is too slow or ServerError,Failed to fetch Stations");
				// The OK button only dismisses the dialog and does not retry the download.
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog, int which) {
				  }
				}); 
				
				// Set the Icon for the Dialog
				alertDialog.setIcon(R.drawable.icon);
				alertDialog.show();
			}
		});
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		synchronized (this) {			
			// The position indexes the array directly, so the adapter must show the stations in
			// array order.
			RadioStation rs = stations[position];
			
			SharedPreferences myPrefs = this.getSharedPreferences("myPrefs", 
					MODE_PRIVATE);
					    SharedPreferences.Editor prefsEditor = myPrefs.edit();
					    prefsEditor.putString("name",rs.getName());
					    prefsEditor.putString("url",rs.getURL());
					    prefsEditor.putString("country",rs.getCountry());
					    prefsEditor.putString("category",rs.getCategory());
					    prefsEditor.putString("bitrate",String.valueOf(rs.getBitrate()));
					    // The bitrate and all the other values are stored as strings, and Status
					    // is set to PlayAgain. commit writes them synchronously, before the tab
					    // switch below.
					    prefsEditor.putString("Status","PlayAgain");
					    prefsEditor.commit();
					   
			updateScreenInterface.updateStation(rs.getName());
			
			
			// The cast assumes this activity is hosted inside a TabActivity; any other parent
			// throws ClassCastException.
			TabActivity ta = ((TabActivity)this.getParent());
			ta.getTabHost().setCurrentTabByTag("NowPlaying");
		}
	}
	public void deleteItem(int position, RadioStation radioStation) {
		addStationToFavorites(radioStation);
	}
	public void addStationToFavorites(RadioStation rs){
		try{
			FavoriteDao favDao = new FavoriteDao(StationsTab.this);
			favDao.open();
			
				long i = favDao.insertStation(rs.getName(), rs.getURL(),
				rs.getCountry(), rs.getCategory(), 
				String.valueOf(rs.getBitrate()));
				// A return value of -1 is reported as an existing favorite, and any other value,
				// for example 5, as newly added.
				if(i>-1)
					Toast.makeText(StationsTab.this, "Added to Favorites.", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(StationsTab.this, "Already in Favorites", Toast.LENGTH_SHORT).show();
				favDao.close();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * onResume also runs right after onCreate. It does nothing unless a StationUrl has been
	 * stored.
	 */
	protected void onResume() 
	{
	    super.onResume();
	    String newStationUrl;
	    SharedPreferences myPrefs = this.getSharedPreferences("myPrefs", MODE_PRIVATE);
	    newStationUrl = myPrefs.getString("StationUrl", null);

	    if (newStationUrl != null)
	    {
	    	presentStationsListUrl = newStationUrl;
	    	 Runnable u = new Runnable(){
		  			public void run() {
		  				Util.downloadStations(StationsTab.this,newStationUrl , StationsTab.this);
		  			}
		  	};
		  	Thread t = new Thread(u);
		  	t.start();
		    // The keys are cleared so that the same list is not downloaded again on the next
		    // resume.
		    SharedPreferences.Editor prefsEditor = myPrefs.edit();
		    prefsEditor.putString("StationName", null);
		    prefsEditor.putString("StationUrl", null);
		    prefsEditor.commit();
		    progress.setVisibility(View.VISIBLE);
	    }
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press first asks UpdateScreen to remove its progress dialog, then falls
		// through to the default handling.
		updateScreenInterface.removeProgressDialog();
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBackPressed() {
		updateScreenInterface.removeProgressDialog();
		super.onBackPressed();
	}
}
