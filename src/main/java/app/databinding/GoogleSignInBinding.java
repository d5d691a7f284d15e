/*
 * Binds a four-view layout with no bound expressions. The ids map to slots 1–4 and mapBindings
 * fills a five-slot array. The private constructor passes the widgets to GoogleSignInBindingBase
 * and keeps slot 0 as the root ConstraintLayout. dirtyFlags only records whether the first binding
 * pass is still pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.telmevex.academy.R;

public class GoogleSignInBinding extends GoogleSignInBindingBase {
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.acivLogo, 1);
    viewIdMap.put(R.id.tvJoin, 2);
    // sibGoogle is cast to CardView at slot 3, so the view with that id must be a CardView or the
    // constructor throws ClassCastException.
    viewIdMap.put(R.id.sibGoogle, 3);
    viewIdMap.put(R.id.tvSignWithGoogle, 4);
  }

  public final ConstraintLayout rootLayout;

  public long dirtyFlags = -1;

  public GoogleSignInBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
  }
  private GoogleSignInBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.cardview.widget.CardView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's plain tag. The binding itself is stored under the separate
    // R.id.dataBinding key on the next line, so code holding only the root view can retrieve it.
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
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
