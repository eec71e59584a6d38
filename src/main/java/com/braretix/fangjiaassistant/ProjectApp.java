/*
 * Application startup: init installs a crash handler chosen by debug mode, then sets up device
 * info, analytics, the network API, the local database and the WebView cookie sync manager. The
 * database handle and API instance are kept here and exposed through getters.
 */
package com.braretix.fangjiaassistant;

import android.util.Log;
import android.webkit.CookieSyncManager;

import com.braretix.fangjiaassistant.constant.Config;
import com.braretix.fangjiaassistant.exception.DevUncaughtCrashHandle;
import com.braretix.fangjiaassistant.exception.UncaughtCrashHandle;
import com.braretix.library.analytics.LogAgent;
import com.braretix.library.api.FangjiaAssistantApi;
import com.lidroid.xutils.DbUtils;
import com.melbetor.library.DeviceInfo;
import com.melbetor.library.base.BaseApp;
import com.melbetor.library.util.DevUtil;
import com.melbetor.library.util.FileUtil;

import java.io.File;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EApplication;

@EApplication
public class ProjectApp extends BaseApp {
	private DbUtils db;
	private FangjiaAssistantApi api;
	@Override
	public void onCreate() {

		super.onCreate();
	}

	@Override
	protected void init() {
		DevUtil.initialize(this);
		// Release builds get the normal crash handler; debug builds also turn on strict mode and
		// use the development handler.
		if (!DevUtil.isDebug()) {
			UncaughtCrashHandle.getInstance().init(this);
		} else {
			DevUtil.enableStrictMode();
			DevUncaughtCrashHandle.getInstance().init(this);
		}

		// 初始化设备信息，区分当前app
		DeviceInfo.initialize(this, "fangjiaassistant");
		// 初始化统计
		LogAgent.init();

		// 初始化网络Api
		api = FangjiaAssistantApi.getInstance(this);

		// 初始化数据库
		initDB();
		// CookieSyncManager.createInstance must run before CookieSyncManager.getInstance is used
		// elsewhere, or that call throws.
		CookieSyncManager.createInstance(this);

	}

	@Background
	@Override
	protected void initInBackground() {

	}

	/**
	 * Configures the database name, version and a location under the app cache directory, then
	 * opens it.
	 */
	private void initDB() {
		DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(this);
		daoConfig.setDbName(Config.DB_NAME);
		daoConfig.setDbVersion(Config.DB_VERSION);
		// The path is built from the cache directory plus Config.DB_FILE_NAME and logged for
		// inspection.
		String db_path = FileUtil.getCacheDir(this) + File.separator + Config.DB_FILE_NAME;
		Log.v("appdev", "DB:" + db_path);
		daoConfig.setDbDir(db_path);
		daoConfig.setDbUpgradeListener(new DbUtils.DbUpgradeListener() {

			@Override
			public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {

			}
		});

		DevUtil.e("", "");
		db = DbUtils.create(daoConfig);

	}

	/**
	 * Null until init has run initDB.
	 */
	public DbUtils getDb() {
		return db;
	}

	public FangjiaAssistantApi getApi() {
		return api;
	}

}
