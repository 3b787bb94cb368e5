/*
 * Shows one of three states in place of content: loading with a spinner, an error message from a
 * RestError.Type, or an empty-data message, each optionally with an image. Each setter switches
 * the spinner, image and message views, then calls show to make the whole view visible; hide
 * collapses it. Tapping the message text calls the registered OnRetryListener in any state,
 * including while loading.
 */
package com.raltavan.mybframe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltavan.mybframe.R;
import com.raltavan.mybframe.rest.RestError;

/**
 * Empty data view with image and text.
 */
public class StateView extends LinearLayout {

    private ImageView imageView;
    private TextView messageView;
    private View progressBar;
    private OnRetryListener retryListener;
    
    /**
     * Fires on any tap of the message, whatever state is shown; the listener decides whether a
     * retry makes sense.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (retryListener != null) {
                retryListener.onRetry();
            }
        }
    };

    public StateView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * This constructor is the one used when the view is inflated from an XML layout.
     */
    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.state_view, this);
        progressBar = findViewById(R.id.empty_view_progress);
        imageView = (ImageView) findViewById(R.id.empty_view_image);
        messageView = (TextView) findViewById(R.id.empty_view_title);
        messageView.setOnClickListener(clickListener);
    }

    /**
     * set error message with image
     * 
     * @param type
     * @param imgResId
     */
    public void setErrorView(RestError.Type type, int imgResId) {
        // A non-positive id leaves the image view as it was, so an image shown earlier stays
        // visible beside the new error text; setEmptyView with an image id hides it in that case
        // instead.
        if (imgResId > 0) {
            imageView.setImageResource(imgResId);
            imageView.setVisibility(View.VISIBLE);
        }
        // The check only skips a redundant call; the result matches setting GONE directly, as
        // setEmptyView does.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        // The text is always the type's default message; callers cannot pass their own.
        messageView.setText(type.getDefaultMessage());
        messageView.setVisibility(View.VISIBLE);
        show();
    }

    /**
     * set plain error message
     * 
     * @param type
     */
    public void setErrorView(RestError.Type type) {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        imageView.setVisibility(View.GONE);
        messageView.setText(type.getDefaultMessage());
        messageView.setVisibility(View.VISIBLE);
        show();
    }

    /**
     * set empty message with image
     * 
     * @param message
     * @param imgResId
     */
    public void setEmptyView(CharSequence message, int imgResId) {
        progressBar.setVisibility(View.GONE);
        if (imgResId > 0) {
            imageView.setImageResource(imgResId);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        show();
    }

    /**
     * set plain empty message
     * 
     * @param message
     */
    public void setEmptyView(CharSequence message) {
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
        show();
    }

    public void loading() {
        progressBar.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        // The loading text is fixed here, while the other states take it from the caller or from
        // the error type.
        messageView.setText("加载中...");
        show();
    }
    
    /**
     * 隐藏空视图
     */
    public void hide() {
        // GONE rather than INVISIBLE, so the view also gives up its layout space.
        setVisibility(GONE);
    }

    /**
     * 显示空视图
     */
    public void show() {
        setVisibility(VISIBLE);
    }
    
    public void setOnRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }
    
    /**
     * Takes another try determined by user's implementation
     */
    public interface OnRetryListener {
        /**
         * Called from the message's click handler, so it runs on the UI thread.
         */
        public void onRetry();
    }
}
