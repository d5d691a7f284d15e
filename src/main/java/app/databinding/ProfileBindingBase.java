/*
 * Base for ProfileBinding that stores nine of the thirteen views it receives as public fields,
 * under their layout id names. llAccount, nsvMain, rvHeader and viewSeparator are taken as
 * arguments but not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileBindingBase extends ViewDataBinding {
  public final AppCompatImageView acivBack;

  public final AppCompatImageView acivInfo;

  /**
   * Named like the other image views but typed CircleImageView, matching the subclass's cast of
   * slot 6.
   */
  public final CircleImageView acivPro;

  public final CardView cvChangeAccount;

  public final CardView cvLogout;

  public final CardView cvUpdateAcademy;

  public final RecyclerView rvSubject;

  public final TextView tvEmail;

  public final TextView tvName;

  /**
   * llAccount is typed CardView here, consistent with the subclass's cast of bindings[5]. Changing
   * either side alone breaks the call.
   */
  public ProfileBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView acivBack, AppCompatImageView acivInfo, CircleImageView acivPro,
      CardView cvChangeAccount, CardView cvLogout, CardView cvUpdateAcademy, CardView llAccount,
      NestedScrollView nsvMain, RelativeLayout rvHeader, RecyclerView rvSubject, TextView tvEmail,
      TextView tvName, View viewSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acivBack = acivBack;
    this.acivInfo = acivInfo;
    this.acivPro = acivPro;
    this.cvChangeAccount = cvChangeAccount;
    this.cvLogout = cvLogout;
    this.cvUpdateAcademy = cvUpdateAcademy;
    this.rvSubject = rvSubject;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
  }
}
