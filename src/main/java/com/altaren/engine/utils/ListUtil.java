/*
 * True for a null list as well as for an empty one.
 */
package com.altaren.engine.utils;

import java.util.List;

public class ListUtil {
	public static boolean isEmpty(List list){
	  if ((list == null || list.isEmpty()))
		  return true;
	  else
		  return false;
	}
}
