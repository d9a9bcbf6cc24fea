/*
 * CarData subtype that adds an isBranch flag and a top_discount string, serialized along with the
 * inherited fields.
 */
package com.lorsavio.data;

public class BrandSerialData extends CarData {

    private static final long serialVersionUID = 1L;
    public boolean isBranch;
    public String top_discount;
}
