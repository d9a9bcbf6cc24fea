/*
 * CarData with an added integer rate, serialized along with the inherited car fields.
 */
package com.lorsavio.data;

public class HotCarData extends CarData{

    private static final long serialVersionUID = 1L;
    public int rate;

}
