/*
 * Serializable pair of an area name and its id, both defaulting to empty strings.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class AreaData implements Serializable{
	private static final long serialVersionUID = 1L;
	public String area;
	public String area_id;
	public AreaData(){
		area 		= "";
		area_id 	= "";
	}
}
