/*
 * Base for StudyListBinding that keeps the ConstraintLayout and the rvStudy RecyclerView as
 * fields. The icon and the TextView are received but not stored. Its shape matches the two review
 * list bases.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class StudyListBindingBase extends ViewDataBinding {
  public final ConstraintLayout llMainNoList;

  public final RecyclerView rvStudy;

  public StudyListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView acivIcon, ConstraintLayout llMainNoList, RecyclerView rvStudy,
      TextView tvNoList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llMainNoList = llMainNoList;
    this.rvStudy = rvStudy;
  }
}
