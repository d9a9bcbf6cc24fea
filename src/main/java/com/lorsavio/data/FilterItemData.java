/*
 * Serializable filter option as a key and value, with isDefault as an integer flag.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class FilterItemData  implements Serializable {
    private static final long serialVersionUID = 1L;
    public int isDefault;
    public String key;
	public String value;
}
