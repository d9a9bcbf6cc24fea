/*
 * Serializable city with its id, name and parent province id.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class CityData implements Serializable{

	private static final long serialVersionUID = 1L;
	public String city_id;
	public String city_name;
	public String provice_id;
	/**
	 * All three fields start as empty strings.
	 */
	public CityData(){

		city_id 	= "";
		city_name 		= "";
		provice_id 			= "";
	}


}
