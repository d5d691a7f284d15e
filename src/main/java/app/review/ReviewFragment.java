/*
 * Lists the subjects the database returns for review, each row holding a nested list of that
 * subject's courses. onCreateView builds the adapter over a list the fragment owns, fills it
 * through loadSubjects and registers loadSubjects as the host activity's refresh callback. Taps on
 * a course's button go through CourseClickListener, which records the subject row in
 * selectedPosition and starts LessonActivity. When that returns OK, onActivityResult queries that
 * subject's courses again and either rebinds the row or removes it. Every subject and course query
 * here passes 2.
 */
package app.review;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.databinding.ReviewScreenBindingBase;
import app.model.CourseModel;
import app.model.SubjectModel;
import app.ui.base.BaseFragment;
import app.ui.base.RecyclerItemClickListener;

import com.telmevex.academy.MainActivity;
import com.telmevex.academy.R;
import com.telmevex.academy.database.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;

public class ReviewFragment extends BaseFragment {

    public static final int DEFAULT_POSITION = 0;
    /**
     * Created in onCreateView. loadSubjects, onActivityResult, row binding and CourseClickListener
     * all query through it.
     */
    public DatabaseHandler database;
    public SubjectAdapter subjectAdapter;
    public ReviewScreenBindingBase binding;
    /**
     * Adapter position of the subject row whose course was last started. CourseClickListener sets
     * it and onActivityResult uses it as an index into subjects.
     */
    public int selectedPosition;
    /**
     * The same list object the adapter holds, so it is only changed in place.
     */
    public List<SubjectModel> subjects;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_review, container, false);

        database = new DatabaseHandler(getActivity());

        // The adapter keeps this reference, and loadSubjects refills it without replacing it.
        subjects = new ArrayList<>();
        subjectAdapter = new SubjectAdapter(subjects);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        binding.rvReview.setLayoutManager(linearLayoutManager);
        binding.rvReview.setItemAnimator(new DefaultItemAnimator());

        // The adapter is attached before loadSubjects runs, so the notify in updateEmptyState
        // reaches it.
        binding.rvReview.setAdapter(subjectAdapter);

        loadSubjects();

        // The cast requires the host to be MainActivity. Assigning refreshListener replaces any
        // earlier listener, so only the fragment whose view was created last gets refreshes.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.refreshListener = new MainActivity.RefreshListener() {
            @Override
            public void onRefresh() {
                loadSubjects();
            }
        };

        return binding.getRoot();
    }

    public final void loadSubjects(){
        // The progress indicator brackets a database read that returns its list directly on the
        // calling thread.
        showProgress(getString(R.string.loading));
        subjects.clear();
        // Cleared and refilled in place; if the query returns no rows, updateEmptyState shows the
        // placeholder.
        subjects.addAll(database.getSubjects(true, 2));

        updateEmptyState();
        dismissProgress();
    }

    public final void updateEmptyState(){
        // The adapter is notified only when rows exist; in the empty case the list view is just
        // hidden.
        if (subjects.size() > 0){
            subjectAdapter.notifyDataSetChanged();
            binding.rvReview.setVisibility(View.VISIBLE);
            binding.llMainNoList.setVisibility(View.GONE);
        } else {
            binding.rvReview.setVisibility(View.GONE);
            binding.llMainNoList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is the same request code CourseClickListener starts LessonActivity with. Any other
        // request code, a non-OK result or null data leaves the list as it is.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Drop the subject once it has no courses left to review
                List<CourseModel> courseModels = database.getCoursesBySubject(subjectAdapter.subjects.get(selectedPosition).id, 2);
                // Example: with subjects [A, B, C] and selectedPosition 1, if B still has courses,
                // row 1 is rebound and onBindViewHolder queries them again. Otherwise B is
                // dropped, leaving [A, C].
                if (courseModels.size() > 0) {
                    subjectAdapter.notifyItemRangeChanged(selectedPosition, 1);
                } else {
                    // selectedPosition is an int, so List.remove(int) drops by index. The list is
                    // shared, so the fragment's subjects shrinks too.
                    subjectAdapter.subjects.remove(selectedPosition);
                    subjectAdapter.notifyItemRangeRemoved(selectedPosition, 1);
                }
                // Shows the placeholder once the last subject is gone. If rows remain, it also
                // calls notifyDataSetChanged, which rebinds every row.
                updateEmptyState();
            }
        }
    }

    /**
     * An inner class, so each instance belongs to one fragment, which CourseClickListener reaches
     * through the fragment field.
     */
    public class SubjectAdapter extends RecyclerView.Adapter {

        public final List<SubjectModel> subjects;
        // Enclosing fragment, reached from CourseClickListener
        public final ReviewFragment fragment = ReviewFragment.this;

        public SubjectAdapter(List<SubjectModel> subjects) {
            this.subjects = subjects;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review_layout, parent, false);
            return new SubjectViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SubjectViewHolder subjectViewHolder = (SubjectViewHolder) holder;
            // The title uses the bind position, while the course query uses getAdapterPosition.
            // Each bind runs a new query and builds a new CourseAdapter and layout manager for the
            // nested list.
            subjectViewHolder.title.setText(subjects.get(position).title);
            List<CourseModel> courseModels = database.getCoursesBySubject(subjects.get(subjectViewHolder.getAdapterPosition()).id, 2);
            CourseAdapter courseAdapter = new CourseAdapter(getActivity(), courseModels);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            subjectViewHolder.courseList.setLayoutManager(linearLayoutManager);
            subjectViewHolder.courseList.setItemAnimator(new DefaultItemAnimator());
            // The nested list does not scroll on its own; the outer list handles scrolling.
            subjectViewHolder.courseList.setNestedScrollingEnabled(false);
            subjectViewHolder.courseList.setAdapter(courseAdapter);

            // The listener captures this bind's course list and holder.
            // The row's earlier listener goes first, so a rebound row keeps one listener.
            subjectViewHolder.courseList.removeOnItemTouchListener(subjectViewHolder.courseTouchListener);
            subjectViewHolder.courseTouchListener = new RecyclerItemClickListener(getActivity(), subjectViewHolder.courseList,
                    new CourseClickListener(SubjectAdapter.this, courseModels, subjectViewHolder));
            subjectViewHolder.courseList.addOnItemTouchListener(subjectViewHolder.courseTouchListener);
        }

        @Override
        public int getItemCount() {
            return subjects.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so RecyclerView reuses a holder only for the
            // same position.
            return position;
        }

        public class SubjectViewHolder extends RecyclerView.ViewHolder {

            public TextView title;
            public RecyclerView courseList;
            /**
             * Null until the first bind; kept so the next bind can remove it.
             */
            public RecyclerItemClickListener courseTouchListener;

            public SubjectViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tvSubjectTitle);
                courseList = itemView.findViewById(R.id.rvCourses);
            }
        }
    }

    /**
     * Adapter for one subject's nested course rows. It is static, so it uses the context passed in
     * rather than the fragment.
     */
    public static class CourseAdapter extends RecyclerView.Adapter {

        public final List<CourseModel> courses;
        public final Context context;

        public CourseAdapter(Context context, List<CourseModel> courses) {
            this.courses = courses;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_layout, parent, false);
            return new CourseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CourseViewHolder courseViewHolder = (CourseViewHolder) holder;
            courseViewHolder.title.setText(courses.get(position).name);
            // buttonStart is the button CourseClickListener arms when this row is clicked; here it
            // only gets the review label.
            courseViewHolder.button.setText(context.getString(R.string.review));
        }

        @Override
        public int getItemCount() {
            return courses.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public static class CourseViewHolder extends RecyclerView.ViewHolder {

            public TextView title;
            public Button button;

            public CourseViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tvCourseTitle);
                button = itemView.findViewById(R.id.buttonStart);
            }
        }
    }
}
