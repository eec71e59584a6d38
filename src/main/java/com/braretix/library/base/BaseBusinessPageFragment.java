/*
 * Base for business page fragments: it records a page label on create and forwards loading-dialog
 * calls to the host activity when that host is a BaseBusinessActivity.
 */
package com.braretix.library.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.melbetor.library.base.BaseFragment;

/**
 * 业务页面Fragment的基类。加载框由所在的BaseBusinessActivity显示，可在任意线程调用。
 */
public class BaseBusinessPageFragment extends BaseFragment {

    /**
     * 页面名称，由setPageLable设置
     */
    protected String pageLable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so subclasses that override setPageLable can set their own
        // label.
        setPageLable();
    }

    protected void setPageLable() {
        pageLable = getClass().getSimpleName();
    }

    public void libShowLoadingProgress() {
        FragmentActivity activity = getActivity();
        // getActivity returns null once detached and instanceof is false for null, so a detached
        // fragment or a different host skips the call silently.
        if (activity instanceof BaseBusinessActivity) {
            ((BaseBusinessActivity) activity).libShowLoadingProgress();
        }
    }

    public void libCloseLoadingProgress() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseBusinessActivity) {
            ((BaseBusinessActivity) activity).libCloseLoadingProgress();
        }
    }
}
