/*
 * Base for CourseDoneBinding. It stores twelve of the fourteen views it is given as public final
 * fields, some renamed from their layout ids; for example, acivClose becomes ivClose and
 * acsbProgress becomes seekBarProgress. The LinearLayout and StackView arguments are accepted but
 * kept nowhere.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.rubensousa.stackview.StackView;

import nl.dionsegijn.konfetti.KonfettiView;

public abstract class CourseDoneBindingBase extends ViewDataBinding {
  public final AppCompatImageView ivClose;

  public final AppCompatImageView ivDone;

  public final AppCompatImageView ivNext;

  public final AppCompatImageView ivPrevious;

  public final AppCompatImageView ivShare;

  public final AppCompatSeekBar seekBarProgress;

  public final CardView cardCourseDone;

  public final RecyclerView rvLesson;

  public final TextView tvComplete;

  public final TextView tvCongratulation;

  public final TextView tvProgress;

  public final KonfettiView konfettiView;

  /**
   * Argument order differs from slot order. The subclass passes bindings[1], [9], [14], [13] and
   * [2] for the five image views, so reordering these parameters requires matching changes to the
   * casts there.
   */
  public CourseDoneBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivClose, AppCompatImageView ivDone, AppCompatImageView ivNext,
      AppCompatImageView ivPrevious, AppCompatImageView ivShare, AppCompatSeekBar seekBarProgress,
      CardView cardCourseDone, LinearLayout llDetails, RecyclerView rvLesson, StackView ssLesson,
      TextView tvComplete, TextView tvCongratulation, TextView tvProgress,
      KonfettiView konfettiView) {
    // Every subclass in this package passes 0 for _localFieldCount, so ViewDataBinding tracks no
    // observable fields for it.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivDone = ivDone;
    this.ivNext = ivNext;
    this.ivPrevious = ivPrevious;
    this.ivShare = ivShare;
    this.seekBarProgress = seekBarProgress;
    this.cardCourseDone = cardCourseDone;
    this.rvLesson = rvLesson;
    this.tvComplete = tvComplete;
    this.tvCongratulation = tvCongratulation;
    this.tvProgress = tvProgress;
    this.konfettiView = konfettiView;
  }
}
