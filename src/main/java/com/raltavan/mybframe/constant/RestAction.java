package com.raltavan.mybframe.constant;

/**
 * Passed to loadData and both listener calls; only UPDATE makes the default callback replace the
 * list.
 */
public enum RestAction {
	
	INIT,
	REFRESH,
	LOAD_MORE,
	UPDATE;
    
}
