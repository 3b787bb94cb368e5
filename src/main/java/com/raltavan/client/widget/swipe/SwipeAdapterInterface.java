/*
 * Lets an adapter report the view id of the swipe layout in the row at a position.
 */
package com.raltavan.client.widget.swipe;

public interface SwipeAdapterInterface {
    public int getSwipeLayoutResourceId(int position);
}
