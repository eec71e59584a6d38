/*
 * Caches child view lookups per item view in a SparseArray stored as that view's tag, so
 * findViewById runs once per id.
 */
package com.melbetor.library.util;

import android.util.SparseArray;
import android.view.View;

/**
 * 适配器中缓存convertView的子View，子View保存在convertView的tag中
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The view's tag must be unset or this cache; any other tag object makes this cast throw.
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            // A missing id caches null, and since null counts as a miss the lookup is repeated
            // next time.
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
