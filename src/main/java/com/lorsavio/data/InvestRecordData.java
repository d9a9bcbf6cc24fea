/*
 * Serializable investment record: project name, amount, date and type name.
 */
package com.lorsavio.data;

import java.io.Serializable;

public class InvestRecordData implements Serializable {

	private static final long serialVersionUID = 1L;
	public String name;         //项目名称
	public String amount;    //投资金额
	public String date;//投资日期
    public String type_name;
}
