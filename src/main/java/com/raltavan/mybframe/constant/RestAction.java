package com.raltavan.mybframe.constant;

/**
 * Passed to loadData and both listener calls; LOAD_MORE makes the default callback add to the list,
 * every other action replace it.
 */
public enum RestAction {
	
	INIT,
	REFRESH,
	LOAD_MORE,
	UPDATE;
    
}
