/*
 * Binds a fourteen-view layout with no bound expressions. The fourteen ids map to slots 1–14 and
 * mapBindings fills a fifteen-slot array from the root. The private constructor casts each slot to
 * its widget type and passes the views to CourseDoneBindingBase in that class's parameter order,
 * which is not slot order. dirtyFlags is set in the constructor and cleared by executeBindings,
 * and that flag is all hasPendingBindings checks.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.telmevex.academy.R;

public class CourseDoneBinding extends CourseDoneBindingBase {
  /**
   * A slot number here must match the index cast in the private constructor. For example, acivDone
   * is 9, and bindings[9] becomes the base's ivDone argument.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.acivClose, 1);
    viewIdMap.put(R.id.acivShare, 2);
    viewIdMap.put(R.id.acsbProgress, 3);
    viewIdMap.put(R.id.tvProgress, 4);
    viewIdMap.put(R.id.rvLesson, 5);
    viewIdMap.put(R.id.ssLesson, 6);
    viewIdMap.put(R.id.cvCourseDone, 7);
    viewIdMap.put(R.id.viewCongratulations, 8);
    viewIdMap.put(R.id.acivDone, 9);
    viewIdMap.put(R.id.llDetails, 10);
    viewIdMap.put(R.id.tvCongratulation, 11);
    viewIdMap.put(R.id.tvComplete, 12);
    viewIdMap.put(R.id.acivPrevious, 13);
    viewIdMap.put(R.id.acivNext, 14);
  }

  public final ConstraintLayout rootLayout;

  public long dirtyFlags = -1;

  public CourseDoneBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Fifteen is the array length: slot 0 for the root plus the fourteen ids above. A smaller
    // count would make the cast of bindings[14] throw ArrayIndexOutOfBoundsException.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, viewIdMap));
  }
  private CourseDoneBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatSeekBar) bindings[3]
        , (androidx.cardview.widget.CardView) bindings[7]
        , (android.widget.LinearLayout) bindings[10]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (com.github.rubensousa.stackview.StackView) bindings[6]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[4]
        , (nl.dionsegijn.konfetti.KonfettiView) bindings[8]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // dirtyFlags is a long, and Java does not guarantee plain long writes are atomic. For that
    // reason each access in these methods takes the instance lock.
    synchronized(this) {
        this.dirtyFlags = 0x1L;
    }
    // Asks the library to schedule a binding pass. That pass runs executeBindings, which clears
    // the flag set just above.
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
