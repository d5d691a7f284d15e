/*
 * Base for ReviewListBinding that keeps the ConstraintLayout and the RecyclerView as fields. The
 * icon and the TextView are accepted but not stored. Its shape matches ReviewScreenBindingBase and
 * StudyListBindingBase.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ReviewListBindingBase extends ViewDataBinding {
  public final ConstraintLayout llMainNoList;

  public final RecyclerView rvReview;

  public ReviewListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView acivIcon, ConstraintLayout llMainNoList, RecyclerView rvReview,
      TextView tvNoList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llMainNoList = llMainNoList;
    this.rvReview = rvReview;
  }
}
