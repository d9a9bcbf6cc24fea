/*
 * Serializable help problem with title, content and an isMore flag.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class ProblemDetailData implements Serializable {

	private static final long serialVersionUID = 1L;  
	public String title;
	public String content;
	public boolean isMore;
}
