/*
 * Stand-in for the Umeng update SDK class com.umeng.update.UpdateResponse. The app only passes it
 * on, so it has no members.
 */
package com.umeng.update;

public class UpdateResponse {
}
