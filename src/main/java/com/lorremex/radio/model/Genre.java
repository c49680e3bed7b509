/*
 * An immutable pair of a genre's shown name and the list file name that Util.downloadStations
 * appends to the server address.
 */
package com.lorremex.radio.model;

/**
 * A genre and the name of its station list on the directory server.
 */
public class Genre {
	private final String name;
	private final String xmlUrl;

	public Genre(String name, String xmlUrl) {
		this.name = name;
		this.xmlUrl = xmlUrl;
	}

	public String getName() {
		return name;
	}

	public String getXmlUrl() {
		return xmlUrl;
	}
}
