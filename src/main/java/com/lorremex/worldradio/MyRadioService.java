/*
 * Runs a MediaPlayer for the URL that Home stored in the shared prefs, preparing it asynchronously
 * and starting it once it is ready. Home's handler, status views and UpdateScreen come in through
 * static setters before the service starts, and every status change is posted through that handler
 * to Home's views. Errors during setup or playback go back to Home as removePlaylist, so Home
 * chooses the next stream. The service stops playing only through onDestroy, which releases the
 * player.
 */
package com.lorremex.worldradio;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.widget.TextView;

import com.lorremex.radio.interfaces.UpdateScreen;

/**
 * Plays the stream that Home.startStreaming stored in the prefs and shows its status on Home's
 * views. A stream that fails is reported to Home through removePlaylist, which tries the next
 * playlist entry.
 */
public class MyRadioService extends Service implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener {

	/** The last status shown, for a Home created while the service runs. */
	public static String statusValue = "";
	/**
	 * Static so Home can set them without binding; they must be set before onStartCommand, because
	 * showStatus and the error paths use them directly.
	 */
	static Handler handler;
	static TextView statusTextView, stationTitleTextView;
	static UpdateScreen updateScreenInterface;
	/**
	 * Created on each start command and released in onDestroy.
	 */
	MediaPlayer player;

	public static void setHandler(Handler h) {
		handler = h;
	}

	public static void setStatusTextView(TextView tv) {
		statusTextView = tv;
	}

	public static void setStationTitleTextView(TextView tv) {
		stationTitleTextView = tv;
	}

	public static void setInterface(UpdateScreen us) {
		updateScreenInterface = us;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SharedPreferences myPrefs = getSharedPreferences("myPrefs", MODE_WORLD_READABLE);
		// Home.startStreaming stores the playlist's head under the empty key.
		String url = myPrefs.getString("", null);
		try {
			player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnPreparedListener(this);
			player.setOnErrorListener(this);
			player.setDataSource(url);
			// prepareAsync returns at once and onPrepared or onError reports the outcome later, so
			// the status reads "buffering..." until then.
			player.prepareAsync();
			showStatus("buffering...", myPrefs.getString("name", null));
		} catch (Exception e) {
			e.printStackTrace();
			updateScreenInterface.removePlaylist();
		}
		// START_NOT_STICKY: if the process is killed, the system does not restart the service with
		// a null intent.
		return START_NOT_STICKY;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		showStatus("playing", getSharedPreferences("myPrefs", MODE_WORLD_READABLE).getString("name", null));
		updateScreenInterface.removeProgressDialog();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		updateScreenInterface.removePlaylist();
		// Returning true marks the error handled, so MediaPlayer does not also call an
		// OnCompletionListener.
		return true;
	}

	/**
	 * Records the status for a Home created later, then posts the view update to Home's handler,
	 * because player callbacks need not run on the thread that owns the views.
	 */
	private void showStatus(final String status, final String station) {
		statusValue = status;
		handler.post(new Runnable() {
			@Override
			public void run() {
				statusTextView.setText(status);
				stationTitleTextView.setText(station);
			}
		});
	}

	@Override
	public void onDestroy() {
		if (player != null) {
			try {
				player.stop();
			} catch (IllegalStateException e) {
				// never prepared, or failed: there is nothing to stop
			}
			// release frees the player in whatever state stop left it.
			player.release();
		}
		super.onDestroy();
	}
}
