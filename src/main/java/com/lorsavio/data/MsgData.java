/*
 * Serializable message with title, content and time.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class MsgData implements Serializable {

	private static final long serialVersionUID = 1L;  
	public String title;
	public String content;
	public String time;
}
