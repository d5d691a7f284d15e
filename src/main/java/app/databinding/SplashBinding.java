/*
 * Binds a seven-view layout with no bound expressions. The ids map to slots 1–7 and mapBindings
 * fills an eight-slot array from the root. The private constructor casts each slot to the type
 * SplashBindingBase expects and keeps slot 0 as the root ConstraintLayout. dirtyFlags is set on
 * construction and zeroed by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.telmevex.academy.R;

public class SplashBinding extends SplashBindingBase {
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.acivLogo, 1);
    viewIdMap.put(R.id.llName, 2);
    viewIdMap.put(R.id.tvAppName, 3);
    viewIdMap.put(R.id.acivText, 4);
    viewIdMap.put(R.id.tvTagLine, 5);
    // pbLoad at slot 6 is cast to ProgressBar and cvGetStarted at slot 7 to CardView. These two
    // are the only views the base keeps as fields.
    viewIdMap.put(R.id.pbLoad, 6);
    viewIdMap.put(R.id.cvGetStarted, 7);
  }

  public final ConstraintLayout rootLayout;

  public long dirtyFlags = -1;

  public SplashBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Eight slots: the root plus the seven ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));
  }
  private SplashBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.cardview.widget.CardView) bindings[7]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.ProgressBar) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // Marks one pending pass. hasPendingBindings returns true until executeBindings zeroes it.
        this.dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

}
