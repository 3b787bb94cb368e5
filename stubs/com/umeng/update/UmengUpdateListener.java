/*
 * Stand-in for the Umeng update SDK interface com.umeng.update.UmengUpdateListener.
 */
package com.umeng.update;

public interface UmengUpdateListener {

	/**
	 * @param updateStatus 0 means an update is available; the stand-in agent always answers 1 (none)
	 * @param updateInfo details of the update, null when there is none
	 */
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);

}
