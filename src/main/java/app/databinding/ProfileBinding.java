/*
 * Binds a thirteen-view layout with no bound expressions. The ids map to slots 1–13 and
 * mapBindings fills a fourteen-slot array from the root. The private constructor casts each slot
 * to the type ProfileBindingBase expects, including a CircleImageView and a plain View, while slot
 * 0 stays as the root ConstraintLayout. dirtyFlags is set on construction and cleared by
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.telmevex.academy.R;

public class ProfileBinding extends ProfileBindingBase {
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.rvHeader, 1);
    viewIdMap.put(R.id.acivBack, 2);
    viewIdMap.put(R.id.acivInfo, 3);
    viewIdMap.put(R.id.nsvMain, 4);
    // llAccount sits at slot 5 and is cast to CardView, so the view with that id must be a
    // CardView.
    viewIdMap.put(R.id.llAccount, 5);
    viewIdMap.put(R.id.acivPro, 6);
    viewIdMap.put(R.id.tvName, 7);
    viewIdMap.put(R.id.tvEmail, 8);
    viewIdMap.put(R.id.cvLogout, 9);
    viewIdMap.put(R.id.cvChangeAccount, 10);
    viewIdMap.put(R.id.viewSeparator, 11);
    viewIdMap.put(R.id.rvSubject, 12);
    viewIdMap.put(R.id.cvUpdateAcademy, 13);
  }

  public final ConstraintLayout rootLayout;

  public long dirtyFlags = -1;

  public ProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Fourteen slots: root slot 0 plus thirteen mapped ids. The casts reach up to bindings[13].
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, viewIdMap));
  }
  private ProfileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (de.hdodenhof.circleimageview.CircleImageView) bindings[6]
        , (androidx.cardview.widget.CardView) bindings[10]
        , (androidx.cardview.widget.CardView) bindings[9]
        , (androidx.cardview.widget.CardView) bindings[13]
        , (androidx.cardview.widget.CardView) bindings[5]
        , (androidx.core.widget.NestedScrollView) bindings[4]
        , (android.widget.RelativeLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.view.View) bindings[11]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // Setting 1 replaces the initial -1 with a single dirty bit. hasPendingBindings only tests
        // for non-zero, so either value reads as pending.
        this.dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // There are no expressions to evaluate, so a binding pass only resets the flags.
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
