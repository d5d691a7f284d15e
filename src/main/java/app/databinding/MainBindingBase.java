/*
 * Base for MainBinding that exposes the settings icon, the BottomNavigationView and the title
 * TextView as fields. The CoordinatorLayout, FrameLayout and RelativeLayout arguments are received
 * but not kept.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class MainBindingBase extends ViewDataBinding {
  public final AppCompatImageView acivSettings;

  public final BottomNavigationView bottomNavigationView;

  public final TextView tvTitle;

  /**
   * Parameter order is fixed by the subclass call, which passes bindings[3], [5], [4], [6], [1]
   * and [2] in that order.
   */
  public MainBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView acivSettings, CoordinatorLayout container, FrameLayout frameContainer,
      BottomNavigationView bottomNavigationView, RelativeLayout rvHeader, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acivSettings = acivSettings;
    this.bottomNavigationView = bottomNavigationView;
    this.tvTitle = tvTitle;
  }
}
