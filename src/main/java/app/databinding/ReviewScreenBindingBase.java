/*
 * Base for ReviewScreenBinding that keeps only the ConstraintLayout and the RecyclerView as
 * fields. The icon and the TextView are received but dropped. Its shape matches
 * ReviewListBindingBase.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ReviewScreenBindingBase extends ViewDataBinding {
  public final ConstraintLayout llMainNoList;

  public final RecyclerView rvReview;

  public ReviewScreenBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView acivIcon, ConstraintLayout llMainNoList, RecyclerView rvReview,
      TextView tvNoList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llMainNoList = llMainNoList;
    this.rvReview = rvReview;
  }
}
