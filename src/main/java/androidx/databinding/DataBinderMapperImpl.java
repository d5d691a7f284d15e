/*
 * Maps a layout resource id to a binding object for the inflated view, so data binding can attach
 * a binding class to each bound layout. The binding class names do not follow the layout names;
 * for example, activity_lesson gives CourseDoneBinding, so this table is the only place the
 * pairing is defined.
 */
package androidx.databinding;

import android.view.View;

import app.databinding.AcademyHeaderBinding;
import app.databinding.CourseDoneBinding;
import app.databinding.GoogleSignInBinding;
import app.databinding.MainBinding;
import app.databinding.ProfileBinding;
import app.databinding.ReviewListBinding;
import app.databinding.ReviewScreenBinding;
import app.databinding.SplashBinding;
import app.databinding.StudyListBinding;

import com.telmevex.academy.R;

/**
 * The app's part of data binding: the binding class of each bound layout.
 */
public class DataBinderMapperImpl {

    /**
     * Tests the id against each bound layout in turn. The first match constructs its binding over
     * the given view and component.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_splash) return new SplashBinding(component, view);
        if (layoutId == R.layout.activity_login) return new GoogleSignInBinding(component, view);
        if (layoutId == R.layout.activity_choose_subject) return new AcademyHeaderBinding(component, view);
        if (layoutId == R.layout.activity_main) return new MainBinding(component, view);
        if (layoutId == R.layout.activity_settings) return new ProfileBinding(component, view);
        if (layoutId == R.layout.activity_lesson) return new CourseDoneBinding(component, view);
        if (layoutId == R.layout.fragment_explore) return new ReviewListBinding(component, view);
        if (layoutId == R.layout.fragment_study) return new StudyListBinding(component, view);
        if (layoutId == R.layout.fragment_review) return new ReviewScreenBinding(component, view);
        // Any layout not listed falls through to null, so callers must treat null as a layout
        // without a binding.
        return null;
    }
}
