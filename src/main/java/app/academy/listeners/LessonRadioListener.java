/*
 * Colours the options of a lesson question when one is picked. The chosen RadioButton turns
 * secondary_color if it carries a tag, or color_start with a shake animation if it does not. Every
 * other RadioButton in the group is reset to black, and colours and the animation are loaded
 * through the adapter's Context.
 */
package app.academy.listeners;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.telmevex.academy.LessonActivity;
import com.telmevex.academy.R;

public class LessonRadioListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Supplies the Context used to load the colours and the shake animation.
     */
    public final LessonActivity.LessonAdapter adapter;

    public LessonRadioListener(LessonActivity.LessonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        RadioButton radioButton = group.findViewById(checkId);

        int count = group.getChildCount();

        // Every child is visited on each change, so a button coloured on an earlier pick turns
        // black again when another one is chosen; children that are not RadioButtons are skipped.
        for (int i = 0; i < count; i++) {
            View view = group.getChildAt(i);

            if (view instanceof RadioButton) {

                // Matching by id picks out the checked button among the children.
                if (view.getId() == radioButton.getId()) {
                    // a tagged button marks the correct answer
                    Object tag = radioButton.getTag();
                    if (tag != null) {
                        radioButton.setTextColor(ContextCompat.getColor(adapter.getContext(), R.color.secondary_color));
                    } else {
                        radioButton.setTextColor(ContextCompat.getColor(adapter.getContext(), R.color.color_start));
                        Animation animationShake = AnimationUtils.loadAnimation(adapter.getContext(), R.anim.shake);
                        radioButton.startAnimation(animationShake);
                    }

                } else {
                    RadioButton rb = (RadioButton) view;
                    rb.setTextColor(Color.BLACK);
                }
            }
        }

    }
}
