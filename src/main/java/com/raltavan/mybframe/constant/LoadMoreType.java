/*
 * Names two load-more modes, AUTO and CLICK, with no extra state.
 */
package com.raltavan.mybframe.constant;

public enum LoadMoreType {

	AUTO,CLICK;
	
}
