/*
 * Base for GoogleSignInBinding that keeps only tvSignWithGoogle as a field. The logo image, the
 * CardView and the tvJoin text are received but not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class GoogleSignInBindingBase extends ViewDataBinding {
  public final TextView tvSignWithGoogle;

  public GoogleSignInBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView acivLogo, CardView sibGoogle, TextView tvJoin, TextView tvSignWithGoogle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSignWithGoogle = tvSignWithGoogle;
  }
}
