/*
 * Shows an evaluation's chapters as a dropdown of up to two rows of four text tabs. Tapping a tab
 * highlights it in red, reports its chapter code and closes the popup. The constructor builds
 * every tab at once. mTextViewList keeps each tab so that resetTab and selectTabByCode can recolor
 * them later. A listener, if one is set, is told when the popup shows, when it closes and which
 * chapter code was tapped.
 */
package com.braretix.fangjiaassistant.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.library.api.entity.fangjiaassistant.evaluation.ChapterItem;
import com.melbetor.library.util.UIUtil;
import com.melbetor.library.widget.LayerMaskPopupWindow;

import java.util.ArrayList;

/**
 * 说明：测评章节的TAB。
 */
public class EvaluateChapterTab extends LayerMaskPopupWindow {

    /**
     * Row containers taken from the inflated layout. Tab index i goes to row i / 4, so indexes 0–3
     * fill the first row and 4–7 the second.
     */
    private LinearLayout mLlTagGroug1;
    private LinearLayout mLlTagGroug2;

    /**
     * Every tab created, in chapter order. Each tab carries its ChapterItem as its tag, which
     * selectTabByCode relies on.
     */
    private ArrayList<TextView> mTextViewList;
    private clickTabListener mClickTabListener;
    private ArrayList<ChapterItem> mChapters;

    public EvaluateChapterTab(Context context, ArrayList<ChapterItem> chapters) {
        super(context);
        // Assigned before initView runs, because getTagGroupData reads it for screen width and dp
        // conversion.
        mContext = context;
        mChapters = chapters;
        initView(context);
    }

    private void initView(Context context) {
        //设置弹窗的显示模式
        this.setAnimationStyle(R.style.lib_pop_window_animation);
        mTextViewList = new ArrayList<>();
        //获取需要显示的布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_choose_chapter_tab, null);
        mLlTagGroug1 = (LinearLayout) view.findViewById(R.id.ll_chapter_tab1);
        mLlTagGroug2 = (LinearLayout) view.findViewById(R.id.ll_chapter_tab2);
        //获取tag数据
        getTagGroupData(mChapters);
        //监听弹窗的消失事件
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setAlpha(1.0f);// 消失后重设透明度
                // This listener fires on every close, whether it comes from a tab tap or from any
                // other dismissal of the window.
                if (mClickTabListener != null) {
                    mClickTabListener.onDisMiss();
                }
            }
        });
        setContentView(view);
    }


    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // isShowing is checked after the super call, so onShow is reported only if the window
        // actually appeared.
        if (isShowing() && mClickTabListener != null) {
            mClickTabListener.onShow();
        }
    }

    /**
     * 根据章节数据填充布局
     */
    private void getTagGroupData(ArrayList<ChapterItem> chapters) {
        // Each tab gets a quarter of the screen minus 10dp, and that 10dp is added back as a right
        // margin, so four tabs fill one row. Example: a 1080px screen at 3x density gives 270 - 30
        // = 240px per tab plus a 30px margin, and 4 × 270 = 1080.
        int width = UIUtil.getWindowWidth(mContext) / 4 - UIUtil.dip2px(mContext, 10);//得到屏幕宽度的1/4
        // One LayoutParams instance is shared by all tabs.
        final LinearLayout.LayoutParams myLp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        myLp.setMargins(0, 0, UIUtil.dip2px(mContext, 10), 0);

        if (chapters != null && !chapters.isEmpty() && chapters.size() > 0) {
            for (int i = 0; i < chapters.size(); i++) {
                final ChapterItem chapter = chapters.get(i);
                final View view = LayoutInflater.from(mContext).inflate(R.layout.item_chapter_tab_layout, null);
                final TextView tvChapterTab = (TextView) view.findViewById(R.id.tv_chapter_tab);
                tvChapterTab.setLayoutParams(myLp);
                tvChapterTab.setText(chapter.getsChapterName());
                // The ChapterItem tag is what selectTabByCode reads back and casts.
                tvChapterTab.setTag(chapter);
                tvChapterTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every tab is cleared first, so at most one stays highlighted.
                        resetTab();
                        selectedTab(tvChapterTab);
                        // The popup is dismissed only when a listener is set. Without one, a tap
                        // only moves the highlight.
                        if (mClickTabListener != null) {
                            mClickTabListener.clickTab(chapter.getsChapterCode());
                            dismiss();
                        }
                    }
                });
                //每行添加4个
                if (0 == i / 4) {
                    // Example: i = 5 gives 5 / 4 = 1, so the sixth chapter lands in the second
                    // row.
                    mLlTagGroug1.addView(view);
                }

                if (1 == i / 4) {
                    mLlTagGroug2.addView(view);
                }
                mTextViewList.add(tvChapterTab);
            }
        }
    }

    /**
     * 重置tab
     */
    private void resetTab() {
        if (mTextViewList != null && mTextViewList.size() > 0 && !mTextViewList.isEmpty()) {
            for (TextView textView : mTextViewList) {
                resetTabStatus(textView);
            }
        }
    }

    private void selectedTab(TextView textView) {
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.RED);
    }

    /**
     * tab重置状态
     */
    private void resetTabStatus(TextView textView) {
        // Unselected look: dark gray text on a light gray background.
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setBackgroundColor(Color.parseColor("#f5f5f5"));
    }

    public void selectTabByCode(int chapterCode) {
        if (mTextViewList != null && mTextViewList.size() > 0 && !mTextViewList.isEmpty()) {
            for (TextView textView : mTextViewList) {
                // If no tab matches, nothing is recolored. If several tabs share the code, the
                // last one ends up highlighted, because each match resets all tabs before
                // highlighting.
                if (chapterCode == ((ChapterItem) textView.getTag()).getsChapterCode()) {
                    resetTab();
                    selectedTab(textView);
                }
            }
        }
    }

    /**
     * Callbacks for the popup showing, closing and a tab being tapped. clickTab receives the
     * tapped chapter's code.
     */
    public interface clickTabListener {
        void onShow();

        void onDisMiss();

        void clickTab(int chapterCode);
    }

    public void setClickTabListener(clickTabListener listener) {
        this.mClickTabListener = listener;
    }

}
