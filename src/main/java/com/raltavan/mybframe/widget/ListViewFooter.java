/*
 * Shows a load-more row under a list, made of a progress spinner and a clickable text.
 * setFooterStatus stores the current ListFooterStatus, shows its message, and shows the spinner
 * only while the status is LOADING. A tap on the text reports the stored status to the registered
 * listener, then resets it to NONE but leaves the displayed text unchanged. A second tap therefore
 * reports NONE until setFooterStatus is called again. hide and show collapse or restore the row by
 * changing its height.
 */
package com.raltavan.mybframe.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltavan.mybframe.R;
import com.raltavan.mybframe.constant.ListFooterStatus;

/**
 * 列表底部加载更多视图
 */
public class ListViewFooter extends LinearLayout {

    private View progressBar;
    private TextView textView;
    private String refreshing = "正在加载...";
    private OnFooterClickListener footerClickListener;
    private ListFooterStatus curStatus = ListFooterStatus.NONE;
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (footerClickListener != null) {
                footerClickListener.onFooterClick(curStatus);
            }
            // The reset runs even when no listener is set.
            curStatus = ListFooterStatus.NONE;
        }
    };
    
    public ListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.list_footer_view, this);
        progressBar = findViewById(R.id.list_footer_progress);
        textView = (TextView) findViewById(R.id.list_footer_text);
        // Only the text takes clicks; taps on the spinner or the rest of the footer do nothing.
        textView.setOnClickListener(onClickListener);
    }

    public void setFooterStatus(ListFooterStatus state) {
        curStatus = state;
        textView.setText(state.getMessage());
        if (state.equals(ListFooterStatus.LOADING)) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored, so the margin can go down to 0 but never below it.
        if (height < 0) {
            return;
        }
        // The margin methods need the footer attached to a parent that gives it
        // LinearLayout.LayoutParams, or the cast fails; hide() and show() take any parent's.
        LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
        lp.bottomMargin = height;
        setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * 隐藏布局
     */
    public void hide() {
        // Needs existing layout params, so the footer must already have them, for example from
        // being added to a parent. Height 0 keeps the row in place but takes no room, and
        // visibility is left unchanged.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = 0;
        setLayoutParams(lp);
    }

    /**
     * 显示布局
     */
    public void show() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        setLayoutParams(lp);
    }
    
    public void setOnFooterClickListener(OnFooterClickListener l) {
        footerClickListener = l;
    }
    
    /**
     * 底部加载更多点击监听器
     */
    public interface OnFooterClickListener {

        /**
         * 底部点击事件
         * 
         * @param status 底部当前状态
         */
        public void onFooterClick(ListFooterStatus status);
    }
}
