/*
 * Serializable help entry with title, id and link.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class HelpData implements Serializable {
    private static final long serialVersionUID = 1L;

		public String title;
		public String id;
		public String link;
}
