package com.calbedor;

import android.widget.AbsListView;

import com.calbedor.attachers.AbsListViewAttacher;

public class Calbedor {
    //Constants
    private static final String TAG = Calbedor.class.getSimpleName();

    /**
     * Only the static factory is meant to be used.
     */
    private Calbedor() {

    }

    /**
     * Each call builds a new attacher, and the caller keeps it.
     */
    public static AbsListViewAttacher with(AbsListView absListView, CalbedorCallbacks calbedorCallbacks) {
        AbsListViewAttacher absListViewAttacher = new AbsListViewAttacher(absListView, calbedorCallbacks);
        return absListViewAttacher;
    }
}
