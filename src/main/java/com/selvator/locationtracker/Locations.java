/*
 * Plain holder for one fix: time, latitude, longitude and address, all kept as strings exactly as
 * they are shown or stored.
 */
package com.selvator.locationtracker;

public class Locations {

	String time, lat, lon, addr;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}
}
