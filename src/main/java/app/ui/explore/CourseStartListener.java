/*
 * Handles taps on a course row inside one subject row of the explore list. A tap only arms a click
 * listener on that row's buttonStart, so starting a course needs a later press of the button. On
 * the press, it counts courses with isStart = 1 in the local database. If any exist, a centred
 * error toast is shown. Otherwise it stores the subject row in the fragment's selectedPosition and
 * opens the lesson screen for a result, passing the subject id, course id and course name.
 */
package app.ui.explore;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.base.RecyclerItemClickListener;
import app.model.CourseModel;

import com.telmevex.academy.LessonActivity;
import com.telmevex.academy.R;

import java.util.List;
import java.util.Objects;

public class CourseStartListener implements RecyclerItemClickListener.OnItemClickListener {
    /**
     * The courses of the row's list, in the order shown.
     */
    public final List<CourseModel> courses;
    public final ExploreFragment fragment;
    public final ExploreFragment.SubjectAdapter subjectAdapter;
    public final ExploreFragment.SubjectAdapter.SubjectViewHolder holder;

    public CourseStartListener(ExploreFragment exploreFragment, ExploreFragment.SubjectAdapter subjectAdapter,
                               ExploreFragment.SubjectAdapter.SubjectViewHolder holder, List<CourseModel> courseList) {
        this.fragment = exploreFragment;
        this.subjectAdapter = subjectAdapter;
        this.holder = holder;
        this.courses = courseList;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Each tap on the row replaces the button's click listener, so the press uses the position
        // of the latest tap.
        Button buttonStart = view.findViewById(R.id.buttonStart);
        buttonStart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SQLiteDatabase db = fragment.databaseHandler.getWritableDatabase();
                // count(*) always returns one row, so the loop reads that single value; 0 means no
                // course is marked started.
                Cursor cursor = db.rawQuery("SELECT count(*) AS count FROM courses WHERE isStart = 1", null);
                int count = 0;
                while (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
                cursor.close();
                db.close();
                // Only one course may be started at a time: any started course blocks opening
                // another.
                if (count > 0) {
                    String msg = fragment.getString(R.string.course_error);
                    Objects.requireNonNull(fragment.getActivity());
                    LayoutInflater inflater = (LayoutInflater) fragment.getActivity()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View layout = inflater.inflate(R.layout.custom_toast, null);
                    TextView text = layout.findViewById(R.id.textView);
                    text.setText(msg);
                    Toast toast = new Toast(fragment.getActivity());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                } else {
                    // Saved before launching, so onActivityResult knows which subject row to
                    // refresh or remove.
                    fragment.selectedPosition = holder.getAdapterPosition();
                    Intent iLesson = new Intent(fragment.getActivity(), LessonActivity.class);
                    // SID comes from the subject row at the holder's current adapter position. CID
                    // and CNAME use position, which is the tapped course's index in courses.
                    iLesson.putExtra("SID", subjectAdapter.subjects.get(holder.getAdapterPosition()).id);
                    iLesson.putExtra("CID", courses.get(position).id);
                    iLesson.putExtra("CNAME", courses.get(position).name);
                    // 1001 must match the request code checked in ExploreFragment.onActivityResult.
                    fragment.startActivityForResult(iLesson, 1001);
                    // The slide transition is set right after the launch so it applies to the
                    // lesson screen.
                    Objects.requireNonNull(fragment.getActivity()).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
