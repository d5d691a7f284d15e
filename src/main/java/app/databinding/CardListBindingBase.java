/*
 * Base for AcademyHeaderBinding. It keeps only the CardView and RecyclerView it receives as public
 * fields. The image view, RelativeLayout and TextView arguments are accepted but not stored, so
 * they are reachable only through the root view.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CardListBindingBase extends ViewDataBinding {
  public final CardView cardView;

  public final RecyclerView recyclerView;

  public CardListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView acivBack, CardView cardView, RelativeLayout rvHeader,
      RecyclerView recyclerView, TextView tvNote) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.recyclerView = recyclerView;
  }
}
