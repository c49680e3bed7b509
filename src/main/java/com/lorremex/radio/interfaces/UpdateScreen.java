/*
 * Gives the tabs, the playlist parsers and the player service one way to drive Home's playback and
 * progress dialog.
 */
package com.lorremex.radio.interfaces;

/**
 * Home's callbacks for the tabs, the playlist parsers and MyRadioService.
 */
public interface UpdateScreen {
	/** Plays the station stored in the prefs. */
	void updateStation(String stationname);

	/** The current playlist entry failed: try the next one. */
	void removePlaylist();

	/**
	 * Closes Home's progress dialog; called once playback starts and on key presses in the Now
	 * Playing tab.
	 */
	void removeProgressDialog();
}
