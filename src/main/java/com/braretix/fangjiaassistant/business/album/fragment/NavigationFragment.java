/*
 * Builds a horizontal row of text items from a SparseArray of categories and keeps one of them
 * highlighted. setNavs must run after the views are bound; it stores the array and tags each item
 * with its type. setNavigatorClick can be triggered by a tap or called directly. It recolours the
 * row, centres the chosen item and reports the Navigation and its type to the listener.
 */
package com.braretix.fangjiaassistant.business.album.fragment;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectFragment;
import com.braretix.fangjiaassistant.business.album.entity.Navigation;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 相册底部的分类导航，横向滚动；点中一项时高亮并回调所选分类
 */
@EFragment(R.layout.fragment_album_navigation)
public class NavigationFragment extends BaseProjectFragment {

    @ViewById(R.id.hsv_album_navigation)
    public HorizontalScrollView mHorizontalScrollView;

    @ViewById(R.id.ll_album_navigation)
    LinearLayout mLlNavigation;

    private SparseArray<Navigation> mNavs;
    private onSelectorNavigationListener mListener;

    public void setOnSelectorNavigationListener(onSelectorNavigationListener listener) {
        mListener = listener;
    }

    /**
     * 按 key 顺序生成导航项，key 即导航的 type
     */
    public void setNavs(SparseArray<Navigation> navs) {
        mNavs = navs;
        // Clears the earlier items, so calling setNavs again replaces the row instead of appending
        // to it.
        mLlNavigation.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < navs.size(); i++) {
            final Navigation navigation = navs.valueAt(i);
            TextView item = (TextView) inflater.inflate(R.layout.item_album_navigation, mLlNavigation, false);
            item.setText(navigation.getName());
            // The tag is the key that setNavigatorClick compares against to decide which item to
            // highlight.
            item.setTag(navigation.getType());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setNavigatorClick(navigation.getType());
                }
            });
            mLlNavigation.addView(item);
        }
    }

    /**
     * 选中 type 对应的导航项，滚动到可见位置并通知监听
     */
    public void setNavigatorClick(int type) {
        // Unknown types are ignored: nothing is recoloured and the listener is not called.
        if (mNavs == null || mNavs.get(type) == null) {
            return;
        }
        for (int i = 0; i < mLlNavigation.getChildCount(); i++) {
            TextView child = (TextView) mLlNavigation.getChildAt(i);
            // Boxing type lets equals compare it with the Integer tag; a child with no tag never
            // matches.
            boolean selected = Integer.valueOf(type).equals(child.getTag());
            child.setTextColor(getResources().getColor(selected ? R.color.color_of_blue : android.R.color.white));
            if (selected) {
                // Scrolls so the item sits centred. For example, an item at left 600 with width
                // 100 in a 400-wide viewport gives 600 - (400 - 100) / 2 = 450.
                mHorizontalScrollView.smoothScrollTo(child.getLeft() - (mHorizontalScrollView.getWidth() - child.getWidth()) / 2, 0);
            }
        }
        if (mListener != null) {
            mListener.selector(mNavs.get(type), type);
        }
    }

    public void hideOrVisbleNavigator() {
        View root = getView();
        if (root != null) {
            // Toggles the whole fragment between VISIBLE and GONE; it does nothing before the view
            // exists.
            root.setVisibility(root.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    public interface onSelectorNavigationListener {
        void selector(Navigation navigation, int position);
    }
}
