/*
 * Declares three logging flags and two logging methods that take a tag and a message; both method
 * bodies are empty.
 */
package com.raltavan.client.debug;

public class ClientLog {
	private static final boolean DEBUG = true;
	
	private static final boolean lhlogDEBUG = false ;//log开关
	
	private static final boolean lslogDEBUG = false ;//log开关
	
	public static void logi(String mTAG, String str) {
	}

	public static void clientloge(String mTAG, String str) {
	}

}
