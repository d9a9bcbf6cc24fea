/*
 * CarData subtype that declares its own isTitle, which hides the inherited isTitle field of the
 * same name.
 */
package com.lorsavio.data;

public class CarTypeData extends CarData{

    private static final long serialVersionUID = 1L;
    public boolean isTitle;
}
