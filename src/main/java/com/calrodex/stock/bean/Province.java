/*
 * Serializable holder of one province's name and its list of City entries; setters store values as
 * given, so cities stays null until set.
 */
package com.calrodex.stock.bean;

import java.io.Serializable;
import java.util.List;

public class Province implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private List<City> cities;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<City> getCities() {
		return cities;
	}

	public void setCities(List<City> cities) {
		this.cities = cities;
	}
}
