/*
 * Base for business screens: each instance registers with ActivityManager on create and
 * unregisters on destroy, which lets exitApp finish all open screens at once. It reuses one lazily
 * built loading dialog across show and close calls, reads Intent extras as strings or booleans,
 * swaps fragments within a container, and starts activities with string extras. The toast, loading
 * and onUiFinish helpers post their work through runOnUiThread, so background threads may call
 * them.
 */
package com.braretix.library.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.melbetor.library.base.depend.ActivityManager;
import com.melbetor.library.widget.customprogresssbar.LoadingProgressDialog;

/**
 * 业务界面的基类：登记到ActivityManager，提供提示、加载框、取参数、切换Fragment和跳转等共通操作。
 * lib*方法可在任意线程调用，界面操作都在主线程执行。
 */
public class BaseBusinessActivity extends FragmentActivity {

    /**
     * 界面标识，默认为类名
     */
    protected String tag = getClass().getSimpleName();

    /**
     * Built on first show and reused afterwards; it stays null until then, which
     * libCloseLoadingProgress tolerates.
     */
    private LoadingProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and removing in onDestroy limits ActivityManager's list to screens not
        // yet destroyed, which exitApp relies on.
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // onDestroy runs on the UI thread, so runOnUiThread runs the dismiss at once, before the
        // activity is unregistered and destroyed.
        libCloseLoadingProgress();
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void libShowToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the application context so the toast does not hold onto this activity.
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void libShowToast(int resId) {
        libShowToast(getString(resId));
    }

    public void libShowLoadingProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips showing once the activity is finishing, since its window is going away.
                if (isFinishing()) {
                    return;
                }
                if (mLoadingDialog == null) {
                    mLoadingDialog = LoadingProgressDialog.createDialog(BaseBusinessActivity.this);
                    // Touches outside the dialog do not close it.
                    mLoadingDialog.setCanceledOnTouchOutside(false);
                }
                mLoadingDialog.show();
            }
        });
    }

    public void libCloseLoadingProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 读取Intent中的参数并转为字符串，没有时返回null
     */
    public String libGetExtra(String key) {
        // getExtras returns null when the Intent carries no extras, hence the check before get.
        Bundle extras = getIntent().getExtras();
        Object value = extras == null ? null : extras.get(key);
        // Converts any stored type with String.valueOf; for example, an int extra 5 comes back as
        // "5".
        return value == null ? null : String.valueOf(value);
    }

    /**
     * 读取布尔参数（boolean或"true"字符串），没有时返回false
     */
    public boolean libGetExtraOptBoolean(String key) {
        Bundle extras = getIntent().getExtras();
        Object value = extras == null ? null : extras.get(key);
        // A real Boolean is returned as is; anything else goes through its text form, so "true" in
        // any letter case gives true, while "yes" or 1 gives false.
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && Boolean.parseBoolean(String.valueOf(value));
    }

    /**
     * 在容器containerId中显示fragment：未添加时添加，已添加时显示；同一容器中的其他Fragment被隐藏
     */
    public void libAddOrSwitchFragment(int containerId, Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The guard covers a null list from getFragments.
        if (fm.getFragments() != null) {
            for (Fragment f : fm.getFragments()) {
                // Hides only fragments in the same container, leaving other containers untouched,
                // and skips the target so it is not hidden and shown in one transaction.
                if (f != null && f != fragment && f.getId() == containerId && f.isAdded()) {
                    ft.hide(f);
                }
            }
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            // Tags new fragments by class name, the same tag the Class-based overload looks up
            // with findFragmentByTag.
            ft.add(containerId, fragment, fragment.getClass().getName());
        }
        // commitAllowingStateLoss lets the switch run even after state was saved, at the cost of
        // losing it if the activity is later restored.
        ft.commitAllowingStateLoss();
    }

    public void libAddOrSwitchFragment(int containerId, Fragment fragment, Bundle args) {
        // Arguments go in only before the first add; an already added fragment keeps its existing
        // arguments and args is ignored.
        if (!fragment.isAdded()) {
            fragment.setArguments(args);
        }
        libAddOrSwitchFragment(containerId, fragment);
    }

    /**
     * 按类名找到容器中已有的Fragment，没有则新建，然后显示它
     *
     * @param addToBackStack 是否加入返回栈
     * @return 显示的Fragment
     */
    public Fragment libAddOrSwitchFragment(int containerId, Class<? extends Fragment> cls, boolean addToBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(cls.getName());
        // A fragment found under the tag but in another container is not reused; for example, a
        // tagged fragment in container A with B requested leads to a new instance for B.
        if (fragment == null || fragment.getId() != containerId) {
            fragment = Fragment.instantiate(this, cls.getName());
        }
        // Without the back stack this takes the simple switch, which hides the container's other
        // fragments; the back-stack path below does not hide them.
        if (!addToBackStack) {
            libAddOrSwitchFragment(containerId, fragment);
            return fragment;
        }
        FragmentTransaction ft = fm.beginTransaction();
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(containerId, fragment, cls.getName());
        }
        // The class name labels the back-stack entry, so pressing back reverses this add or show.
        ft.addToBackStack(cls.getName());
        ft.commitAllowingStateLoss();
        return fragment;
    }

    /**
     * 启动cls，keys[i]与values[i]成对放入Intent的参数
     */
    public void libStartActivity(Class<?> cls, String[] keys, String[] values) {
        Intent intent = new Intent(this, cls);
        if (keys != null && values != null) {
            // Stops at the shorter array, so unmatched keys or values are dropped; for example, 3
            // keys and 2 values put only the first two pairs.
            for (int i = 0; i < keys.length && i < values.length; i++) {
                intent.putExtra(keys[i], values[i]);
            }
        }
        startActivity(intent);
    }

    public void libShowWarningDialog(String title, String msg,
                                     DialogInterface.OnClickListener positiveListener,
                                     DialogInterface.OnClickListener negativeListener,
                                     String positiveText, String negativeText) {
        // Unlike the helpers above, this builds and shows the dialog on the calling thread without
        // runOnUiThread, so callers invoke it from the UI thread.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }

    /**
     * 关闭所有打开的界面，退出应用
     */
    public void exitApp() {
        // Finishes every registered activity, this one included.
        ActivityManager.getInstance().finishAllActivity();
    }

    /**
     * 在主线程关闭当前界面
     */
    public void onUiFinish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posting lets worker threads close the screen from their callbacks.
                finish();
            }
        });
    }
}
