/*
 * Serializable reminder record with id, content, time window, image and url strings; the fields
 * have no initializer, so they stay null until assigned.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class RemindData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String content;
	public String start_time;
	public String end_time;
	public String image;
	public String url;
}
