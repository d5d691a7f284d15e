/*
 * Base for SplashBinding that exposes only the cvGetStarted CardView and the pbLoad ProgressBar as
 * fields. Both image views, the LinearLayout and the two TextViews are passed in but not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class SplashBindingBase extends ViewDataBinding {
  public final CardView cvGetStarted;

  public final ProgressBar pbLoad;

  public SplashBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView acivLogo, AppCompatImageView acivText, CardView cvGetStarted,
      LinearLayout llName, ProgressBar pbLoad, TextView tvAppName, TextView tvTagLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvGetStarted = cvGetStarted;
    this.pbLoad = pbLoad;
  }
}
