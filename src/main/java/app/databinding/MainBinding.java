/*
 * Binds a six-view layout with no bound expressions. The ids map to slots 1–6, mapBindings fills a
 * seven-slot array, and the private constructor casts the slots to the types MainBindingBase
 * expects while keeping slot 0 as the root ConstraintLayout. dirtyFlags is set in the constructor
 * and cleared in executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.telmevex.academy.R;

public class MainBinding extends MainBindingBase {
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.rvHeader, 1);
    viewIdMap.put(R.id.tvTitle, 2);
    viewIdMap.put(R.id.acivSettings, 3);
    // frame_container and nav_view are snake_case ids. They become frameContainer and
    // bottomNavigationView only through the base constructor's parameter names.
    viewIdMap.put(R.id.frame_container, 4);
    viewIdMap.put(R.id.container, 5);
    viewIdMap.put(R.id.nav_view, 6);
  }

  public final ConstraintLayout rootLayout;

  public long dirtyFlags = -1;

  public MainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Seven slots: the root plus the six ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
  }
  private MainBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[5]
        , (android.widget.FrameLayout) bindings[4]
        , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[6]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        this.dirtyFlags = 0x1L;
    }
    // Lets the library run executeBindings later. Since nothing is bound, that run only clears the
    // flag.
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
