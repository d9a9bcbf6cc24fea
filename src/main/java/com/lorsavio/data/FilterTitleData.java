/*
 * Serializable filter group: a key, a display title and the list of FilterItemData options under
 * it.
 */
package com.lorsavio.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterTitleData  implements Serializable {
    private static final long serialVersionUID = 1L;
	public String key;
	public String title;
	/**
	 * Starts as an empty ArrayList, so new groups can take items without a null check.
	 */
	public List<FilterItemData> values = new ArrayList<FilterItemData>();
}
