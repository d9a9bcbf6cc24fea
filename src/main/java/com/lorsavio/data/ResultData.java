/*
 * Serializable holder for four string fields that stay null until assigned.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class ResultData implements Serializable{

	private static final long serialVersionUID = 1L;

	public String name;
	public String one;
	public String two;
	public String id;

}
