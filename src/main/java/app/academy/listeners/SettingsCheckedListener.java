/*
 * Keeps the isSelected flag of each subject in SettingsActivity's adapter in step with its
 * checkbox, writing the new state into adapter.subjects at the holder's position on every check
 * change.
 */
package app.academy.listeners;

import android.widget.CompoundButton;

import com.telmevex.academy.SettingsActivity;

public class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsActivity.SubjectAdapter adapter;
    public final SettingsActivity.SubjectAdapter.SubjectViewHolder holder;

    public SettingsCheckedListener(SettingsActivity.SubjectAdapter adapter,
                                   SettingsActivity.SubjectAdapter.SubjectViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The position is read when the event fires, so it follows the row's current place in the
        // list.
        adapter.subjects.get(holder.getAdapterPosition()).isSelected = isChecked;
    }
}
