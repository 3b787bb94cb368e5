/*
 * Named screens, each with a display string that toString returns, plus a lookup from a name that
 * falls back to UNKNOWN.
 */
package com.raltavan.client.constant;

public enum ActivityId {
    UNKNOWN("Unknown"),
    MAIN("main"),
    PRODUCTS("products"),
    BEAUTICIANS("beauticians"),
    NOTIFICATIONS("Notifications"),
    LOGIN("Login Screen"),;

    private final String mStringValue;

    ActivityId(String stringValue) {
        mStringValue = stringValue;
    }

    @Override
    public String toString() {
        return mStringValue;
    }

    public static void trackLastActivity(ActivityId activityId){

    }


    public static ActivityId getActivityIdFromName(String activityString){
        ActivityId result;
        if (activityString == null){
            result = UNKNOWN;
        } else {
            try{
                // valueOf matches the constant name such as MAIN, not the display string; "main"
                // throws here, so the lookup falls back to UNKNOWN, as it does for null.
                result = ActivityId.valueOf(activityString);
            } catch (IllegalArgumentException e){
                result = UNKNOWN;
            }
        }
        return  result;
    }
}
