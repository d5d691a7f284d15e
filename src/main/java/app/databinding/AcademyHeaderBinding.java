/*
 * Wraps a five-view layout in a data binding that binds no expressions. The id table gives each
 * view a slot, the private constructor hands slots 1–5 to CardListBindingBase and keeps slot 0 as
 * the root, and dirtyFlags records whether the first binding pass is still pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.telmevex.academy.R;

public class AcademyHeaderBinding extends CardListBindingBase {
  /**
   * Keys are view ids and values are indexes in the array that mapBindings fills. Slot 0 is left
   * for the root, so the mapped views start at 1.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.rvHeader, 1);
    viewIdMap.put(R.id.acivBack, 2);
    viewIdMap.put(R.id.tvNote, 3);
    viewIdMap.put(R.id.rvSubject, 4);
    viewIdMap.put(R.id.cvStartAcademy, 5);
  }

  public final ConstraintLayout rootLayout;

  public long dirtyFlags = -1;

  public AcademyHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Six slots: the root plus the five mapped ids. The casts below reach up to bindings[5].
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdMap));
  }
  private AcademyHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.cardview.widget.CardView) bindings[5]
        , (android.widget.RelativeLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // Setting bit 0 marks one pending pass, so hasPendingBindings returns true until
        // executeBindings zeroes the flags.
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
