/*
 * Serializable user comment with name, content, date and a float rate.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class CommentData implements Serializable {

	private static final long serialVersionUID = 1L;  
	public String name;
	public String content;
	public float rate;
	public String date;
}
