/*
 * Android Application base: onCreate calls super, then init, then initInBackground.
 */
package com.melbetor.library.base;

import android.app.Application;

public abstract class BaseApp extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		init();
		// Called directly from onCreate after init returns.
		initInBackground();
	}
	protected abstract void init();
	protected abstract void initInBackground();
}
