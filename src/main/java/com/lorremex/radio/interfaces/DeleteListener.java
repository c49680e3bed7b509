/*
 * Lets a list adapter pass a press of a row's button back to its screen.
 */
package com.lorremex.radio.interfaces;

import com.lorremex.radio.model.RadioStation;

/**
 * Called by a list row's button with the row's position and station.
 */
public interface DeleteListener {
	void deleteItem(int position, RadioStation radioStation);
}
