package org.androidannotations.api.view;

import android.view.View;

/**
 * Compile-time stand-in for AndroidAnnotations 3.3.2's HasViews.
 *
 * The 3.3.2 interface declares {@code View findViewById(int)}; since API 26
 * {@code Activity.findViewById} is {@code <T extends View> T findViewById(int)},
 * which does not implement the non-generic method, so every generated
 * {@code Activity_} fails to compile against android-all 15. Both declarations
 * erase to {@code findViewById(I)Landroid/view/View;}: the byte code is the same.
 */
public interface HasViews {
    <T extends View> T findViewById(int id);
}
