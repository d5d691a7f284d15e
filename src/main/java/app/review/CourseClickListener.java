/*
 * Handles taps on a course row inside a review subject row. A row click arms the row's start
 * button. A tap on that button stores 0 as the course's position, records the subject row in the
 * fragment and opens LessonActivity with request code 1001. ReviewFragment.onActivityResult gets
 * the result and uses the recorded row.
 */
package app.review;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import app.model.CourseModel;
import app.ui.base.RecyclerItemClickListener;

import com.telmevex.academy.LessonActivity;
import com.telmevex.academy.R;

import java.util.List;

public class CourseClickListener implements RecyclerItemClickListener.OnItemClickListener {

    /**
     * Gives access to the enclosing fragment, its database and the shared subject list.
     */
    public final ReviewFragment.SubjectAdapter subjectAdapter;
    /**
     * The course list from this subject row's bind; the position passed to onItemClick indexes
     * into it.
     */
    public final List<CourseModel> courses;
    /**
     * Read when the button is tapped, so the recorded row is the holder's position at that moment.
     */
    public final ReviewFragment.SubjectAdapter.SubjectViewHolder holder;

    public CourseClickListener(ReviewFragment.SubjectAdapter subjectAdapter, List<CourseModel> courses, ReviewFragment.SubjectAdapter.SubjectViewHolder holder) {
        this.subjectAdapter = subjectAdapter;
        this.courses = courses;
        this.holder = holder;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The button's handler is set only here, when the row click is reported. Each later row
        // click replaces it with a handler bound to the new position.
        Button button = view.findViewById(R.id.buttonStart);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes 0 as this course's position through the fragment's database before the
                // lesson opens.
                subjectAdapter.fragment.database.updateCoursePosition(courses.get(position).id, 0);
                // Saved so onActivityResult knows which subject row to query again or remove.
                subjectAdapter.fragment.selectedPosition = holder.getAdapterPosition();
                Intent intent = new Intent(subjectAdapter.fragment.getActivity(), LessonActivity.class);
                intent.putExtra("SID", subjectAdapter.subjects.get(holder.getAdapterPosition()).id);
                intent.putExtra("CID", courses.get(position).id);
                intent.putExtra("CNAME", courses.get(position).name);
                // 1001 is the request code that ReviewFragment.onActivityResult checks for.
                subjectAdapter.fragment.startActivityForResult(intent, 1001);
                subjectAdapter.fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
