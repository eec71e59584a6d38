/*
 * Wraps the list fragment so that its view fields are bound, its UI-facing methods run on the main
 * thread and its data fetch runs off it. In onCreate a private notifier is made current while
 * init_ registers this fragment as a listener; in onViewCreated that notifier fires onViewChanged,
 * which looks up every view field through contentView_ and then calls afterView. Overridden UI
 * methods call the parent directly on the main thread or post to a main-looper Handler otherwise,
 * while getApiData always hands the parent's version to a background task. The static builder
 * creates an instance with an empty arguments Bundle.
 */
package com.braretix.fangjiaassistant.business.workdynamic.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braretix.fangjiaassistant.ProjectApp_;
import com.braretix.fangjiaassistant.R;
import com.braretix.library.api.entity.fangjiaassistant.infobuild.InfoBuildItem;
import com.melbetor.library.widget.AutoMoreLoadListview;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListInfoBuildWorkDynamicFragment_
  extends ListInfoBuildWorkDynamicFragment
  implements HasViews, OnViewChangedListener
{

  /**
   * Collects the listeners registered during init_ and is fired once from onViewCreated.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;
  /**
   * Bound to the main looper, so every Runnable posted here runs on the UI thread.
   */
  private Handler handler_ = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Making this fragment's notifier current while init_ runs makes the registration in init_
    // land in it; the previous notifier is restored afterwards so later registrations elsewhere
    // are not captured here.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    // init_ runs before super.onCreate, so app is already assigned when the parent's onCreate
    // runs.
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Lookups made before onCreateView has stored a root view return null instead of throwing.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A root view supplied by the parent wins; the layout is inflated only when the parent returns
    // null, with attachToRoot false because the fragment's container attaches it.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_info_build_list_work_dynamic, container, false);
    }
    return contentView_;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = ProjectApp_.getInstance();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Firing after super.onViewCreated means contentView_ is set, so the lookups in onViewChanged
    // resolve through findViewById above.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A lookup yields null if the id is absent from the inflated layout; the cast fails only if
    // the view has a different type.
    mEmptyLogo = ((TextView) hasViews.findViewById(R.id.empty_logo));
    mEmptyView = ((View) hasViews.findViewById(R.id.ll_empty));
    mEmptyText = ((TextView) hasViews.findViewById(R.id.empty_text));
    tvBack = ((TextView) hasViews.findViewById(R.id.title_back_tv));
    mPullRefreshLayout = ((PtrClassicFrameLayout) hasViews.findViewById(R.id.content_swipeRefreshLayout));
    mLvContent = ((AutoMoreLoadListview) hasViews.findViewById(R.id.lv_content));
    tvPageLabel = ((TextView) hasViews.findViewById(R.id.title_pagelabel_tv));
    // afterView is called only after all seven fields are assigned, so it can use them directly.
    afterView();
  }

  @Override
  public void completeRefreash() {
    // On the UI thread the parent runs at once; from any other thread the call is posted and runs
    // later, so the caller returns before the refresh completes.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.completeRefreash();
    } else {
      handler_.post(
        new Runnable() {


          @Override
          public void run() {
            ListInfoBuildWorkDynamicFragment_.super.completeRefreash();
          }
        });
    }
  }

  @Override
  public void updateListUI() {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.updateListUI();
    } else {
      handler_.post(
        new Runnable() {


          @Override
          public void run() {
            ListInfoBuildWorkDynamicFragment_.super.updateListUI();
          }
        });
    }
  }

  @Override
  public void quickAutoRefreash() {
    // Always deferred by 100 ms through the handler, even when already on the main thread, so the
    // refresh never runs inside the caller's stack.
    handler_.postDelayed(
      new Runnable() {


        @Override
        public void run() {
          ListInfoBuildWorkDynamicFragment_.super.quickAutoRefreash();
        }
      },
      100);
  }

  @Override
  public void libCloseLoadingProgress() {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.libCloseLoadingProgress();
    } else {
      handler_.post(
        new Runnable() {


          @Override
          public void run() {
            ListInfoBuildWorkDynamicFragment_.super.libCloseLoadingProgress();
          }
        });
    }
  }

  @Override
  public void clearAllData() {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.clearAllData();
    } else {
      handler_.post(
        new Runnable() {


          @Override
          public void run() {
            ListInfoBuildWorkDynamicFragment_.super.clearAllData();
          }
        });
    }
  }

  @Override
  public void libShowLoadingProgress() {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.libShowLoadingProgress();
    } else {
      handler_.post(
        new Runnable() {


          @Override
          public void run() {
            ListInfoBuildWorkDynamicFragment_.super.libShowLoadingProgress();
          }
        });
    }
  }

  /**
   * items is final so the posted Runnable can capture it; the same list reference reaches the
   * parent later, so changes made by the caller before the post runs are visible.
   */
  @Override
  public void addAllData(final ArrayList<InfoBuildItem> items) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.addAllData(items);
    } else {
      handler_.post(
        new Runnable() {


          @Override
          public void run() {
            ListInfoBuildWorkDynamicFragment_.super.addAllData(items);
          }
        });
    }
  }

  @Override
  public void completeLoadMore() {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      super.completeLoadMore();
    } else {
      handler_.post(
        new Runnable() {


          @Override
          public void run() {
            ListInfoBuildWorkDynamicFragment_.super.completeLoadMore();
          }
        });
    }
  }

  @Override
  public void firstAutoRefreash() {
    handler_.postDelayed(
      new Runnable() {


        @Override
        public void run() {
          ListInfoBuildWorkDynamicFragment_.super.firstAutoRefreash();
        }
      },
      100);
  }

  @Override
  public void getApiData(final boolean isRefreash) {
    // Returns immediately; the parent's fetch runs as a background task named "getApiData" with no
    // delay, which is why its UI callbacks above must hop back to the main thread.
    BackgroundExecutor.execute(
      new BackgroundExecutor.Task("getApiData", 0, "") {


        @Override
        public void execute() {
          try {
            ListInfoBuildWorkDynamicFragment_.super.getApiData(isRefreash);
          } catch (Throwable e) {
            // Any Throwable from the fetch is handed to the thread's default uncaught-exception
            // handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
          }
        }
      });
  }

  /**
   * Nothing adds entries to args_, so every built fragment receives an empty Bundle as its
   * arguments.
   */
  public static class FragmentBuilder_ {

    private Bundle args_;

    private FragmentBuilder_() {
      args_ = new Bundle();
    }

    public ListInfoBuildWorkDynamicFragment build() {
      // The declared return type is the parent, but the instance is this subclass, which carries
      // the view binding and thread routing.
      ListInfoBuildWorkDynamicFragment_ fragment_ = new ListInfoBuildWorkDynamicFragment_();
      fragment_.setArguments(args_);
      return fragment_;
    }
  }
}
