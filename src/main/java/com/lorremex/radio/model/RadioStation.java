/*
 * A plain mutable holder, filled attribute by attribute from a list's station element by
 * Util.downloadStations.
 */
package com.lorremex.radio.model;

/**
 * A station of the directory or of the favorites table. The URL is a stream or a playlist
 * (.m3u, .asx) that lists streams.
 */
public class RadioStation {
	private String name;
	private String url;
	private String country;
	private String category;
	/**
	 * Parsed to an int from the list, whereas the prefs and favorites code carry the bitrate as a
	 * string.
	 */
	private int bitrate;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getURL() {
		return url;
	}

	public void setURL(String url) {
		this.url = url;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getBitrate() {
		return bitrate;
	}

	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}
}
