/*
 * A FrameLayout base for views whose children come from an Adapter. Subclasses implement
 * getAdapter and setAdapter, and call performItemClick when a child is tapped to reach the
 * registered OnItemClickListener.
 */
package com.melbetor.library.widget.horizonlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * 说明：由Adapter提供子视图、可点击子项的视图基类。
 */
public abstract class AdapterView<T extends Adapter> extends FrameLayout {

    private OnItemClickListener mOnItemClickListener;

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 回调子项点击，有监听时返回 true
     */
    public boolean performItemClick(View view, int position, long id) {
        if (mOnItemClickListener == null) {
            return false;
        }
        // The click sound plays only when a listener exists, just before that listener is called.
        playSoundEffect(SoundEffectConstants.CLICK);
        mOnItemClickListener.onItemClick(this, view, position, id);
        return true;
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
