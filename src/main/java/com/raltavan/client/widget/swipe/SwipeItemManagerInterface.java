/*
 * Operations for opening and closing swipe rows by position or by layout, listing open rows and
 * layouts, and switching mode. BaseSwipeAdapter implements them by delegating to its manager.
 */
package com.raltavan.client.widget.swipe;

import java.util.List;

public interface SwipeItemManagerInterface {
    public void openItem(int position);

    public void closeItem(int position);

    public void closeAllExcept(SwipeLayout layout);

    public List<Integer> getOpenItems();

    public List<SwipeLayout> getOpenLayouts();

    public void removeShownLayouts(SwipeLayout layout);

    public boolean isOpen(int position);

    public SwipeItemManagerImpl.Mode getMode();

    public void setMode(SwipeItemManagerImpl.Mode mode);
}
