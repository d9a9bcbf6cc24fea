/*
 * Builds a fixed list of motor insurance entries from hard-coded values; no input is parsed.
 * getInsuranceList walks indices 0 to 14, and a switch fills each entry's id, title, description
 * and flags. It passes the same index to setPriceOptions, which either attaches an amount-option
 * table with its first element as the default, or sets no options. Five private builders each
 * return a fresh list of id/num maps made from two parallel arrays. No method reads or writes
 * instance state, so each call to getInsuranceList returns entirely new objects.
 */
package com.lorsavio.parser;

import com.lorsavio.data.InsuranceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保险数据解析类
 */
public class InsuranceDataParser {
	String[] name={"","110","120","140","130","","","","","",""};
	/**
	 * Returns entries in index order; an entry's position in the list is not its index once gaps
	 * are skipped.
	 */
	public List<InsuranceData> getInsuranceList() {
		List<InsuranceData> datalist=new ArrayList<InsuranceData>();
		// Runs 15 times, but indices 10 to 13 have no case and fall to default, so they add
		// nothing; the result holds 11 entries, and index 14 ends up at position 10.
		for (int i = 0; i <15; i++){
			InsuranceData data=new InsuranceData();
			switch (i) {
			case 0:
				// The id is ten times (index + 1) for every case, including "150" for index 14.
				data.id="10";
				data.content="机动车交通事故责任强制保险是我国首个由国家法律规定实行的强制保险制度。它负责赔偿由于自然灾害和意外事故造成的自己车辆的损失。";
				data.title="交强险";
				data.isCheck="1";//0不需要；1默认；2可选
				data.isCompensate=false;//是否可以不计免赔
				data.isShow=false;//是否显示免赔特约价格及标题
				data.isOther=false;//是否显示座位、医疗、运输等费用
				data.isBuji="";//免赔特约
				// Each case fills its descriptive fields and then calls setPriceOptions with the same
				// loop index, so the index picks both the text and the amount options.
				setPriceOptions(data, i);
				datalist.add(data);
				break;
			case 1:
				data.id="20";
				data.content="车辆损失险是指保险车辆遭受保险责任范围内的自然灾害（不包括地震）或意外事故，造成保险车辆本身损失。";
				data.title="车辆损失险";
				data.isCheck="2";
				data.isCompensate=true;
				data.isShow=false;
				data.isOther=true;
				// A non-empty isBuji code appears only where isCompensate is true (indices 1, 2, 3
				// and 5), each with a distinct code; every other entry gets "".
				data.isBuji="110";
				setPriceOptions(data, i);
				datalist.add(data);
				break;
			case 2:
				data.id="30";
				data.content="全称商业第三者责任保险。是指被保险人允许的合格驾驶员在使用被保险车辆过程中发生的意外事故，致使第三者遭受人身伤亡或财产的直接损失，依法应当由被保险人支付的赔偿金额，保险人会按照保险合同中的有关规定给予赔偿。";
				data.title="第三者责任险";
				data.isCheck="2";
				data.isCompensate=true;
				data.isShow=false;
				data.isOther=true;
				data.isBuji="120";
				setPriceOptions(data, i);
				datalist.add(data);
				break;
			case 3:
				data.id="40";
				data.content="盗抢险全称是机动车辆全车盗抢险，机动车辆全车盗抢险的保险责任为全车被盗窃、被抢劫、被抢夺造成的车辆损失以及在被盗窃、被抢劫、被抢夺期间受到损坏或车上零部件、附属设备丢失需要修复的合理费用。";
				data.title="盗抢险";
				data.isCheck="2";
				data.isCompensate=true;
				data.isShow=false;
				data.isOther=true;
				data.isBuji="140";
				setPriceOptions(data, i);
				datalist.add(data);
				break;
			case 4:
				data.id="50";
				data.content="司机责任险又统称为车上责任险，包括司机座位和乘客座位，主要是指在发生意外情况下，保险公司对司机座位的人员和乘客的人身安全进行赔偿。";
				data.title="对司机责任险";
				data.isCheck="2";
				data.isCompensate=false;
				data.isShow=false;
				data.isOther=false;
				data.isBuji="";//免赔特约
				setPriceOptions(data, i);
				datalist.add(data);
				break;
			case 5:
				data.id="60";
				data.content="指被保险人允许的合格驾驶员在使用保险车辆过程中发生保险事故，致使车内乘客人身伤亡，依法应由被保险人承担的赔偿责任，保险人依照保险合同的约定给予赔偿。";
				data.title="对乘客责任险";
				data.isCheck="2";
				data.isCompensate=true;
				data.isShow=false;
				data.isOther=true;
				data.isBuji="130";
				setPriceOptions(data, i);
				datalist.add(data);
				break;
			case 6:
				data.id="70";
				data.content="指对车辆的风档玻璃和车窗玻璃发生单独破碎，保险公司负责赔偿。";
				data.title="玻璃破碎险";
				data.isCheck="2";
				data.isCompensate=false;
				data.isShow=false;
				data.isOther=false;
				data.isBuji="";
				setPriceOptions(data, i);
				datalist.add(data);
				break;
			case 7:
				data.id="80";
				data.content="指负责赔偿因本车电器、线路、供油系统发生故障及运载货物自身原因起火造成车辆本身的损失。本保险为车辆损失险的附加险，投保了车辆损失险的车辆方可投保本保险。";
				data.title="自燃损失险";
				data.isCheck="2";
				data.isCompensate=false;
				data.isShow=false;
				data.isOther=false;
				data.isBuji="";
				setPriceOptions(data, i);
				datalist.add(data);
				break;
			case 8:
				data.id="90";
				data.content="是车损险的附加险，即投保了机动车损失保险的，可投保划痕险。划痕险全称车身划痕损失险，家庭自用车辆、非营业车辆可投保，是指在保险期间内，保险车辆发生无明显碰撞痕迹的车身表面油漆单独划伤，保险公司按实际损失负责赔偿。";
				data.title="油漆划痕";
				data.isCheck="2";
				data.isCompensate=false;
				data.isShow=false;
				data.isOther=false;
				data.isBuji="";
				setPriceOptions(data, i);
				datalist.add(data);
				break;
			case 9:
				data.id="100";
				data.content="";
				data.title="水淹损失险";
				data.isCheck="2";
				data.isCompensate=false;
				data.isShow=false;
				data.isOther=false;
				data.isBuji="";
				// setPriceOptions has no case 9, so this entry takes the default: no option list,
				// isfee "0" and price "".
				setPriceOptions(data, i);
				datalist.add(data);
				break;
			case 14:
				data.id="150";
				data.content="";
				data.title="附加险不计免赔";
				data.isCheck="2";
				data.isCompensate=false;
				data.isShow=false;
				data.isOther=false;
				data.isBuji="";
				// Index 14 likewise reaches the default branch of setPriceOptions and gets no
				// options.
				setPriceOptions(data, i);
				datalist.add(data);
				break;
			default:
				break;
			}
		}
		return datalist;
	}
	/**
	 * Sets priceList, isfee and price on every call, overwriting any earlier values; m must be the
	 * index used in getInsuranceList. Only 2, 4, 5, 6 and 8 map to a table. For example, m = 4
	 * gives the six seat options with isfee "5001" and price "0.5万".
	 */
	protected void setPriceOptions(InsuranceData data,int m) {
		switch (m) {
		case 0:
			// A null priceList marks an entry with no selectable amount; isfee "0" and an empty
			// price always go with it here.
			data.priceList=null;
			data.isfee="0";
			data.price="";
			break;
		case 1:
			data.priceList=null;
			data.isfee="0";
			data.price="";
			break;
		case 2:
			// Each get...Options call builds a new list, so priceList and the two defaults come from
			// separate but equal lists. Reordering a table changes the default, because only
			// element 0 is read.
			data.priceList=getThirdPartyOptions();
			// For the first third-party option this yields isfee "3001" and price "5万".
			data.isfee=getThirdPartyOptions().get(0).get("id").toString();
			data.price=getThirdPartyOptions().get(0).get("num").toString();
			break;
		case 3:
			data.priceList=null;
			data.isfee="0";
			data.price="";
			break;
		case 4:
			data.priceList=getSeatOptions();
			data.isfee=getSeatOptions().get(0).get("id").toString();
			data.price=getSeatOptions().get(0).get("num").toString();
			break;
		case 5:
			data.priceList=getPassengerOptions();
			data.isfee=getPassengerOptions().get(0).get("id").toString();
			data.price=getPassengerOptions().get(0).get("num").toString();
			break;
		case 6:
			data.priceList=getGlassOptions();
			data.isfee=getGlassOptions().get(0).get("id").toString();
			data.price=getGlassOptions().get(0).get("num").toString();
			break;
		case 7:
			data.priceList=null;
			data.isfee="0";
			data.price="";
			break;
		case 8:
			data.priceList=getScratchOptions();
			data.isfee=getScratchOptions().get(0).get("id").toString();
			data.price=getScratchOptions().get(0).get("num").toString();
			break;
		default:
			data.priceList=null;
			data.isfee="0";
			data.price="";
			break;
		}
	}
	//第三者责任险
	private List<Map<String, Object>> getThirdPartyOptions() {
		// id and price are paired by position; the loop is bounded by price.length, so id needs at
		// least as many elements or an ArrayIndexOutOfBoundsException is thrown.
		String[] id={"3001","3002","3003","3004","3005","3006","3007"};
		String[] price={"5万","10万","15万","20万","30万","50万","100万"};
		List<Map<String, Object>> options=new ArrayList<Map<String,Object>>();
		for (int i = 0; i < price.length; i++) {
			// Each option is a map with exactly two String values under "id" and "num".
			// setPriceOptions calls toString on these, so neither may be null.
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("id", id[i]);
			map.put("num", price[i]);
			options.add(map);
		}
		return options;
	}
	//座位险
	private List<Map<String, Object>> getSeatOptions() {
		// Same amounts as the passenger table but with a different id prefix, so the id alone
		// tells the two apart.
		String[] id={"5001","5002","5003","5004","5005","5006"};
		String[] price={"0.5万","1万","2万","3万","4万","5万"};
		List<Map<String, Object>> options=new ArrayList<Map<String,Object>>();
		for (int i = 0; i < price.length; i++) {
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("id", id[i]);
			map.put("num", price[i]);
			options.add(map);
		}
		return options;
	}
	//乘客责任险
	private List<Map<String, Object>> getPassengerOptions() {
		String[] id={"6001","6002","6003","6004","6005","6006"};
		String[] price={"0.5万","1万","2万","3万","4万","5万"};
		List<Map<String, Object>> options=new ArrayList<Map<String,Object>>();
		for (int i = 0; i < price.length; i++) {
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("id", id[i]);
			map.put("num", price[i]);
			options.add(map);
		}
		return options;
	}
	//玻璃破碎险
	private List<Map<String, Object>> getGlassOptions() {
		String[] id={"7001","7002"};
		// These two choices are labels rather than amounts, yet they are stored under "num" like
		// the amounts, so price holds "国产" by default.
		String[] price={"国产","进口"};
		List<Map<String, Object>> options=new ArrayList<Map<String,Object>>();
		for (int i = 0; i < price.length; i++) {
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("id", id[i]);
			map.put("num", price[i]);
			options.add(map);
		}
		return options;
	}
	//指划痕险
	private List<Map<String, Object>> getScratchOptions() {
		String[] id={"9001","9002","9003","9004"};
		// Default for this table is id "9001" with "0.2万".
		String[] price={"0.2万","0.5万","1万","2万"};
		List<Map<String, Object>> options=new ArrayList<Map<String,Object>>();
		for (int i = 0; i < price.length; i++) {
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("id", id[i]);
			map.put("num", price[i]);
			options.add(map);
		}
		return options;
	}
}
