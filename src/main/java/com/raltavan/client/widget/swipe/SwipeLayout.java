/*
 * A frame layout whose first child is a panel pinned to the right edge and whose last child is the
 * row content. open and close only set a flag; updateSurface then shows or hides the panel and
 * shifts the content left by the panel's measured width.
 */
package com.raltavan.client.widget.swipe;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 可左滑的行：第一个子视图是靠右的底层面板（如删除按钮），最后一个子视图是行内容。
 * 打开时行内容左移面板的宽度，露出面板；关闭时面板隐藏。打开和关闭由SwipeItemManagerImpl控制。
 */
public class SwipeLayout extends FrameLayout {

    /**
     * 当前所在的adapter位置，由SwipeItemManagerImpl设置
     */
    int position = -1;
    private boolean mOpen = false;

    public SwipeLayout(Context context) {
        super(context);
    }

    public void open() {
        mOpen = true;
        updateSurface();
    }

    public void close() {
        mOpen = false;
        updateSurface();
    }

    public boolean isOpen() {
        return mOpen;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            // 面板靠右
            View panel = getChildAt(0);
            int panelRight = getWidth() - getPaddingRight();
            panel.layout(panelRight - panel.getMeasuredWidth(), panel.getTop(), panelRight, panel.getBottom());
        }
        // Applied again after every layout pass, because the panel's measured width may only be
        // known at this point.
        updateSurface();
    }

    private void updateSurface() {
        if (getChildCount() < 2) {
            return;
        }
        View panel = getChildAt(0);
        panel.setVisibility(mOpen ? VISIBLE : INVISIBLE);
        // With a 200px-wide panel, opening moves the content to -200 and closing moves it back to
        // 0.
        getChildAt(getChildCount() - 1).setTranslationX(mOpen ? -panel.getMeasuredWidth() : 0);
    }
}
