/*
 * Supplies one LibWebViewFragment per chapter to the pager, loading that chapter's page URL with
 * naviHidden=1 appended and lazy loading turned on. It also records the fragment the pager reports
 * as primary, so the activity can send back presses to that page's web view. getCount stays at
 * zero until setData receives a non-empty list.
 */
package com.braretix.fangjiaassistant.business.evaluation.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.braretix.library.api.entity.fangjiaassistant.evaluation.ChapterItem;
import com.melbetor.library.widget.webview.LibWebViewFragment;

import java.util.ArrayList;

public class EvaluateDetailAdapter extends FragmentPagerAdapter {

    private Context mContext;
    /**
     * Never null; setData copies into it, so later changes to the caller's list do not affect it.
     */
    private ArrayList<ChapterItem> mChapters = new ArrayList<>();

    /**
     * Null until the pager first reports a primary page.
     */
    private LibWebViewFragment currentFragment;

    public EvaluateDetailAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.mContext = context;
    }

    public LibWebViewFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // getItem only ever returns LibWebViewFragment instances, so the cast matches what the
        // pager passes back.
        currentFragment = (LibWebViewFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        LibWebViewFragment viewFragment = new LibWebViewFragment();

        ChapterItem chapter = mChapters.get(position);
        if (chapter != null) {
            // Example: a page URL of "page?id=5" becomes "page?id=5&naviHidden=1".
            String url = mChapters.get(position).getsPageUrl() + "&naviHidden=1";
            viewFragment.setUrl(url);
            viewFragment.setLazyLoad(true);
        }

        return viewFragment;
    }

    @Override
    public int getCount() {
        return mChapters.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ChapterItem chapter = mChapters.get(position);
        return chapter.getsChapterName();
    }

    public void setData(ArrayList<ChapterItem> chapters) {
        // A null or empty list is ignored, and the previously set chapters are kept.
        if (chapters != null && chapters.size() > 0) {
            this.mChapters.clear();
            this.mChapters.addAll(chapters);
            notifyDataSetChanged();
        }
    }
}
