/*
 * Holds the app's network helpers: the fixed genre table, the fetch of a station list from the
 * directory server, and the resolution of a station URL into playable streams. downloadStations
 * blocks on the network and reports through its callback on the thread that called it. parseURL
 * hands playlist downloads to the M3U and ASX parsers, which both write to the same "playlist"
 * file in the cache folder.
 */
package com.lorremex.radio.util;

import android.content.Context;

import com.lorremex.radio.interfaces.RadioStationsFetch;
import com.lorremex.radio.interfaces.UpdateScreen;
import com.lorremex.radio.model.Genre;
import com.lorremex.radio.model.RadioStation;
import com.lorremex.radio.parser.ASXParser;
import com.lorremex.radio.parser.M3UParser;
import com.lorremex.worldradio.R;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

public class Util {

	/**
	 * The app's genres, each with the name of its station list on the directory server. Top 40
	 * comes first; its list is also the Stations tab's default.
	 */
	public static Genre[] getAllGenres(Context context) {
		return new Genre[] { new Genre("Top 40", "Top40RadioStations2.xml"),
				new Genre("Rock", "RockRadioStations.xml"),
				new Genre("Jazz", "JazzRadioStations.xml") };
	}

	/**
	 * Fetches a station list from the directory server, whose address is the string resource
	 * server_url, and hands its stations to the listener on this thread. A list is XML with one
	 * station element a station: {@code <station name="" url="" country="" category="" bitrate=""/>}.
	 * When the list can't be had or read, onFailureFetch is called instead.
	 */
	public static void downloadStations(Context context, String list, RadioStationsFetch listener) {
		// Declared outside the try so finally can disconnect whatever was opened, even when
		// parsing fails.
		HttpURLConnection urlConnection = null;
		RadioStation[] stations;
		try {
			urlConnection = (HttpURLConnection) new URL(context.getString(R.string.server_url) + list)
					.openConnection();
			// Allows 20 s to connect and 30 s per read; a timeout throws into the catch and
			// becomes onFailureFetch.
			urlConnection.setConnectTimeout(20000);
			urlConnection.setReadTimeout(30000);
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(urlConnection.getInputStream()).getElementsByTagName("station");
			stations = new RadioStation[nodes.getLength()];
			for (int i = 0; i < stations.length; i++) {
				Element station = (Element) nodes.item(i);
				stations[i] = new RadioStation();
				stations[i].setName(station.getAttribute("name"));
				stations[i].setURL(station.getAttribute("url"));
				stations[i].setCountry(station.getAttribute("country"));
				stations[i].setCategory(station.getAttribute("category"));
				// A missing or non-numeric bitrate makes parseInt throw, which fails the whole
				// list, not just this station.
				stations[i].setBitrate(Integer.parseInt(station.getAttribute("bitrate")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			listener.onFailureFetch();
			return;
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		// Runs after finally, so the connection is already closed when the listener runs; an
		// exception thrown by the listener is not turned into onFailureFetch.
		listener.onSuccessFetch(stations);
	}

	/**
	 * Resolves a station's URL into the stream URLs to try in turn. An .m3u or .asx playlist is
	 * downloaded into the cache folder and its links read; any other URL is itself the one stream.
	 * A playlist that can't be had or holds no link gives an empty list.
	 */
	public static Vector<String> parseURL(Context context, String url, UpdateScreen listener) {
		Vector<String> playList = new Vector<String>();
		File file = new File(context.getCacheDir(), "playlist");
		// The default for a plain stream: a one-element array holding the URL itself.
		String[] links = { url };
		// The test is on the suffix only and is case-sensitive, so ".M3U" or a playlist URL
		// followed by a query string is played as a stream.
		if (url.endsWith(".m3u")) {
			M3UParser parser = new M3UParser();
			// The parser may return null; both the loop below and the final add skip a null array.
			links = parser.downloadStationsList(file, url, listener);
			for (int i = 0; links != null && i < links.length; i++) {
				// Each M3U entry is cut down to its first link when two links run together on one
				// line.
				links[i] = parser.getFilteredLink(links[i]);
			}
		} else if (url.endsWith(".asx")) {
			links = new ASXParser().downloadStationsList(file, url, listener);
		}
		if (links != null) {
			Collections.addAll(playList, links);
		}
		return playList;
	}
}
