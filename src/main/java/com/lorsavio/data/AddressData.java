/*
 * Serializable holder for one address. It stores the contact's name and phone, the full and
 * detailed address text, a zip code, and the province, city and area names with their ids.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class AddressData implements Serializable{
	private static final long serialVersionUID = 1L;
	public String name;
	public String phone;
	public String address;
	public String addr_id;
	public String zip_code;
	public String provice;
	public String city;
	public String area;
	public String detail_addr;
	public String provice_id;
	public String city_id;
	public String area_id;
	/**
	 * Every field starts as an empty string, so reads never see null unless a caller assigns it.
	 */
	public AddressData(){
		name 		= "";
		phone 		= "";
		address 	= "";
		addr_id 	= "";
		zip_code 	= "";
		provice 	= "";
		city 		= "";
		area 		= "";
		detail_addr = "";
		provice_id 	= "";
		city_id 	= "";
		area_id 	= "";
	}
}
