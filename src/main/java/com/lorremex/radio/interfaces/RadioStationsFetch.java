/*
 * Exactly one of the two methods is called per download, so a caller can end its wait in either.
 */
package com.lorremex.radio.interfaces;

import com.lorremex.radio.model.RadioStation;

/**
 * Receives the result of Util.downloadStations, on the thread that downloaded.
 */
public interface RadioStationsFetch {
	void onSuccessFetch(RadioStation[] stations);

	void onFailureFetch();
}
