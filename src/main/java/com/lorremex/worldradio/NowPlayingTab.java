/*
 * Shows the Now Playing controls, which act on the station stored in the shared prefs rather than
 * on any state of their own. Play asks Home through UpdateScreen to replay that station. Add
 * Favorites copies the stored name, URL, country, category and bitrate into the favorites table
 * through FavoriteDao. The seek bar maps directly onto the system music stream volume, and key
 * presses and Back close Home's progress dialog before the usual handling.
 */
package com.lorremex.worldradio;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.lorremex.radio.interfaces.UpdateScreen;
import com.lorremex.radio.model.sqlite.FavoriteDao;

/**
 * Controls for the stored station: play it again, add it to favorites, and the music volume.
 */
public class NowPlayingTab extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	/** Set statically by Home while it builds its tabs. */
	static UpdateScreen updateScreenInterface;
	AudioManager audioManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nowplaying);
		findViewById(R.id.play).setOnClickListener(this);
		findViewById(R.id.addFavorites).setOnClickListener(this);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		SeekBar volumebar = (SeekBar) findViewById(R.id.volumebar);
		// The bar's range is the music stream's own volume steps, so progress passes to
		// setStreamVolume unchanged: progress 3 sets volume 3.
		volumebar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumebar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		volumebar.setOnSeekBarChangeListener(this);
	}

	public static void setUpdateScreenInteface(UpdateScreen us) {
		updateScreenInterface = us;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences myPrefs = getSharedPreferences("myPrefs", MODE_WORLD_READABLE);
		String name = myPrefs.getString("name", null);
		// With no stored station, both buttons do nothing.
		if (name == null)
			return;
		// Any other clicked view is treated as Add Favorites, the only other view given this
		// listener.
		if (v.getId() == R.id.play) {
			updateScreenInterface.updateStation(name);
			return;
		}
		FavoriteDao favDao = new FavoriteDao(this);
		favDao.open();
		long i = favDao.insertStation(name, myPrefs.getString("url", null),
				myPrefs.getString("country", null), myPrefs.getString("category", null),
				myPrefs.getString("bitrate", null));
		favDao.close();
		// A negative result is reported as a duplicate; the second add of the same station gives
		// "Already in Favorites".
		Toast.makeText(this, i > -1 ? "Added to Favorites." : "Already in Favorites",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Flag 0 sets the volume without showing the system volume UI. fromUser is ignored, so a
		// setProgress made in code also changes the volume.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, not only Back, closes the dialog; the key is then handled as usual.
		updateScreenInterface.removeProgressDialog();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		updateScreenInterface.removeProgressDialog();
		super.onBackPressed();
	}
}
