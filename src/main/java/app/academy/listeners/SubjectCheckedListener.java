/*
 * Keeps the isSelected flag of each item in ChooseSubjectActivity's adapter in step with its
 * checkbox, writing the new state into adapter.items at the holder's position on every check
 * change.
 */
package app.academy.listeners;

import android.widget.CompoundButton;

import com.telmevex.academy.ChooseSubjectActivity;

public class SubjectCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ChooseSubjectActivity.SubjectAdapter adapter;
    public final ChooseSubjectActivity.SubjectAdapter.SubjectViewHolder holder;

    public SubjectCheckedListener(ChooseSubjectActivity.SubjectAdapter adapter,
                                  ChooseSubjectActivity.SubjectAdapter.SubjectViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The position is read when the event fires, so it follows the row's current place in the
        // list.
        adapter.items.get(holder.getAdapterPosition()).isSelected = isChecked;
    }
}
