package com.melbetor.library.base;

import android.support.v4.app.Fragment;

/**
 * 库中所有Fragment的基类
 */
public class BaseFragment extends Fragment {
}
