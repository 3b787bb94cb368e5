/*
 * Two calls for a component that shows a progress message and later hides it.
 */
package com.raltavan.mybframe.helper;

/**
 * 弹出框处理接口
 */
public interface ProgressDialogInterface {

    public void showProgress(CharSequence msg);

    public void hideProgress();

}
