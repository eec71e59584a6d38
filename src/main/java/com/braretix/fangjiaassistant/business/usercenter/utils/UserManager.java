/*
 * Keeps the signed-in user as one cached UserInfo, mirrored in the UserInfo table of the app
 * database. login replaces any stored rows with the new user and caches it, and logout deletes the
 * rows and drops the cache. getUserInfo loads the first stored row on first use, and the two
 * update methods write chosen columns of the cached user to the row with the same sAccount.
 */
package com.braretix.fangjiaassistant.business.usercenter.utils;

import com.braretix.fangjiaassistant.ProjectApp;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

public class UserManager
{
	private static UserManager sInstance = null;

	/**
	 * Cached current user, null until it is set or loaded and again after logout.
	 */
	private UserInfo userInfo;

	public static UserManager getInstance()
	{
		if (sInstance == null)
		{
			synchronized (UserManager.class)
			{
				// Checked again inside the lock so that two threads racing past the outer check
				// create only one instance.
				if (sInstance == null)
				{
					sInstance = new UserManager();
				}
			}
		}

		return sInstance;
	}

	public void setUserInfo(UserInfo userInfo)
	{
		this.userInfo = userInfo;
	}

	public UserInfo getUserInfo(ProjectApp app)
	{
		// Only a null cache triggers a load, so a null read from the database is retried on the
		// next call.
		if (userInfo == null)
		{
			userInfo = getCurrentUser(app);
		}

		return userInfo;
	}

	public void login(ProjectApp app, UserInfo user)
	{
		DbUtils dbUtils = app.getDb();
		try
		{
			// Old rows are deleted first so the table holds one user, which getCurrentUser relies
			// on by reading the first row.
			if (isLogin(app))
			{
				clearUserCache(dbUtils);
			}
			saveUserCache(dbUtils, user);
			// The cache changes only after the save; if the delete or the save throws, the cached
			// user stays as it was.
			setUserInfo(user);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	public void logout(ProjectApp app)
	{
		DbUtils dbUtils = app.getDb();
		try
		{
			clearUserCache(dbUtils);
			setUserInfo(null);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	private boolean isLogin(ProjectApp app) throws DbException
	{
		DbUtils dbUtils = app.getDb();
		if (dbUtils != null && dbUtils.tableIsExist(UserInfo.class) && dbUtils.count(UserInfo.class) > 0)
		{
			return true;
		}

		return false;
	}

	private UserInfo getCurrentUser(ProjectApp app)
	{
		UserInfo userInfo;
		if (app == null)
		{
			userInfo = new UserInfo();
		}
		else
		{
			DbUtils dbUtils = app.getDb();
			try
			{
				// A missing database or table, or a read error below, gives an empty UserInfo
				// instead of null.
				if (dbUtils == null || !dbUtils.tableIsExist(UserInfo.class))
				{
					userInfo = new UserInfo();
				}
				else
				{
					userInfo = dbUtils.findFirst(UserInfo.class);
				}
			}
			catch (DbException e)
			{
				userInfo = new UserInfo();
			}
		}
		return userInfo;
	}

	private void saveUserCache(DbUtils dbUtils, UserInfo user) throws DbException
	{
		if (user != null && dbUtils != null)
		{
			dbUtils.save(user);
		}
	}

	public boolean updateUserAvatar(ProjectApp app)
	{
		boolean updateUserInfo = true;
		DbUtils dbUtils = app.getDb();
		if (dbUtils != null)
		{
			try
			{
				// Writes only the sHeadImg column of the cached user, so the caller sets the new
				// image on that object first; false means no database or a database error.
				dbUtils.update(userInfo,
						WhereBuilder.b("sAccount", "=", userInfo.getsAccount()), "sHeadImg");
			}
			catch (DbException e)
			{
				updateUserInfo = false;
				e.printStackTrace();
			}
		} else {
			updateUserInfo = false;
		}

		return updateUserInfo;
	}

	public boolean updateUserNecessInfo(ProjectApp app,UserInfo user)
	{
		boolean updateUserInfo = true;
		DbUtils dbUtils = app.getDb();
		if (dbUtils != null)
		{
			try
			{
				// The cached user is changed before the write, so it keeps the new values even
				// when the update fails.
				userInfo.setsHeadImg(user.getsHeadImg());
				userInfo.setsUserName(user.getsUserName());
				userInfo.setsTitle(user.getsTitle());
				userInfo.setiCityID(user.getiCityID());
				userInfo.setsCityID(user.getsCityID());
				dbUtils.update(userInfo,
						WhereBuilder.b("sAccount", "=", userInfo.getsAccount()), "sHeadImg","iCityID","sCityID","sTitle","sUserName");
			}
			catch (DbException e)
			{
				updateUserInfo = false;
				e.printStackTrace();
			}
		} else {
			updateUserInfo = false;
		}

		return updateUserInfo;
	}
	private void clearUserCache(DbUtils dbUtils) throws DbException
	{
		if (dbUtils != null)
		{
			dbUtils.deleteAll(UserInfo.class);
		}
	}
}
