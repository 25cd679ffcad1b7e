/*
 * Plain holder for a city name, a proID and a citySort value, all set by the constructor. The
 * constructor takes them in the order name, proID, citySort, which is not the field order.
 */
package com.elbetix.domain;

public class CityInfo {
	private int citySort;
	private String cityName;
	private int proID;

	public CityInfo(String cityName, int proID, int citySort) {
		super();
		this.cityName = cityName;
		this.proID = proID;
		this.citySort = citySort;
	}

	public String getCityName() {
		return cityName;
	}

	public int getCitySort() {
		return citySort;
	}

	public int getProID() {
		return proID;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCitySort(int citySort) {
		this.citySort = citySort;
	}

	public void setProID(int proID) {
		this.proID = proID;
	}

}
