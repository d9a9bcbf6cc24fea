/*
 * Serializable review of a butler: reviewer name, time, evaluation number and content text.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class ButlerEvaluationData implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name;
	public String time;
	public String evaluation_number;
	public String content;
    /**
     * All fields default to empty strings.
     */
    public ButlerEvaluationData() {
        name 		= "";
        time 		= "";
        evaluation_number 	= "";
        content 	= "";
    }
}
