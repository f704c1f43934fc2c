/*
 * Turns numeric level codes into Chinese level labels. getOneLevel handles a single code.
 * getMoreLevel handles a comma-separated list, joining the matched numerals and ending with "级".
 */
package com.torlanex.stuimaiqu.utils;

import java.util.ArrayList;
import java.util.List;

public class LevelUtil {
	//判断单个标签
	public static String getOneLevel(String levelStr){
		// Codes outside "0" to "10" leave the result null, and a null argument throws
		// NullPointerException.
		String levStr = null;
		if(levelStr.equals("0")){
			levStr = "无级别";
		}
		
		if(levelStr.equals("1")){
			levStr = "一级";
		}
		if(levelStr.equals("2")){
			levStr = "二级";
		}
		if(levelStr.equals("3")){
			levStr = "三级";
		}
		if(levelStr.equals("4")){
			levStr = "四级";
		}
		if(levelStr.equals("5")){
			levStr = "五级";
		}
		if(levelStr.equals("6")){
			levStr = "六级";
		}
		if(levelStr.equals("7")){
			levStr = "七级";
		}
		if(levelStr.equals("8")){
			levStr = "八级";
		}
		if(levelStr.equals("9")){
			levStr = "九级";
		}
		if(levelStr.equals("10")){
			levStr = "十级";
		}
		return levStr;
	}
	
	//判断多个标签
	public static String getMoreLevel(String levelStr){
		String mLevel = null;
		List<String > strList = new ArrayList<String>();
		// A string without a comma returns null, even when it is a single valid code; getOneLevel
		// handles that case.
		if(levelStr.contains(",")){
			//多个标签
			String level1 = "";
			String level2 = "";
			String level3= "";
			String level4 = "";
			String level5 = "";
			String level6 = "";
			String level7 = "";
			String level8 = "";
			String level9 = "";
			String level10 = "";
			for (int i = 0; i < levelStr.split(",").length; i++) {
				strList.add(levelStr.split(",")[i]);
			}

			// Each flag is set at most once, so duplicates collapse and the output follows numeric
			// order, not input order. "0" and unknown codes are skipped. Example: "3,1,3" sets
			// level1 and level3, so levels is "一、三、" and the result is "一、三级".
			for (int i = 0; i < strList.size(); i++) {
				if(strList.get(i).equals("1")){
					level1 = "一、";
				}
				if( strList.get(i).equals("2")){
					level2 = "二、";
				}
				if(strList.get(i).equals("3")){
					level3 = "三、";
				}
				if(strList.get(i).equals("4")){
					level4 = "四、";
				}
				if(strList.get(i).equals("5")){
					level5 = "五、";
				}
				if(strList.get(i).equals("6")){
					level6 = "六、";
				}
				if( strList.get(i).equals("7")){
					level7 = "七、";
				}
				if(strList.get(i).equals("8")){
					level8 = "八、";
				}
				if(strList.get(i).equals("9")){
					level9 = "九、";
				}
				if( strList.get(i).equals("10")){
					level10 = "十、";
				}
			} 
			String levels = level1+level2+level3+level4+level5+level6+level7+level8+level9+level10;
			// Drops the trailing "、" before adding "级"; if no element matched, levels is empty and
			// substring(0,-1) throws.
			mLevel = levels.substring(0,levels.length()-1)+"级";
		}
		return mLevel;
	}
}
