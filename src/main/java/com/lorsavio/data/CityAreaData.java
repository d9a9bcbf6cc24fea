/*
 * Serializable area within a city, holding area, city and province ids and the area name.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class CityAreaData implements Serializable{

	private static final long serialVersionUID = 1L;
	public String area_id;
	public String city_id;
	public String area_name;
	public String provice_id;
	/**
	 * All four fields default to empty strings.
	 */
	public CityAreaData(){

		area_id 	= "";
		city_id 		= "";
		area_name 		= "";
		provice_id 			= "";
	}


}
