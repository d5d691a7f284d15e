/*
 * Binds a four-view layout with no bound expressions. The ids map to slots 1–4 and mapBindings
 * fills a five-slot array. The private constructor passes the widgets to ReviewListBindingBase and
 * keeps slot 0 as the root ConstraintLayout. dirtyFlags only records whether the first binding
 * pass is still pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.telmevex.academy.R;

public class ReviewListBinding extends ReviewListBindingBase {
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // The list id here is the snake_case constant rv_review. ReviewScreenBinding maps rvReview
    // instead, so the two tables use different id constants for slot 1.
    viewIdMap.put(R.id.rv_review, 1);
    viewIdMap.put(R.id.llMainNoList, 2);
    viewIdMap.put(R.id.acivIcon, 3);
    viewIdMap.put(R.id.tvNoList, 4);
  }

  public final ConstraintLayout rootLayout;

  public long dirtyFlags = -1;

  public ReviewListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
  }
  private ReviewListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes bindings[3], [2], [1] and [4], matching the base parameter order acivIcon,
    // llMainNoList, rvReview, tvNoList.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (android.widget.TextView) bindings[4]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
