/*
 * Shows subjects that still have courses not yet started, and each subject row holds a nested list
 * of those courses. onCreateView sets up the outer list, and loadSubjects fills the shared
 * subjects list from the database; the host activity's refresh listener calls it again. Each bound
 * subject row queries its own courses and attaches a CourseStartListener, which sets
 * selectedPosition and starts the lesson screen. When that screen returns RESULT_OK, the subject
 * row is rebound if it still has courses, or removed if not.
 */
package app.ui.explore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.ui.base.BaseFragment;
import app.ui.base.RecyclerItemClickListener;
import app.databinding.ReviewListBindingBase;
import app.model.CourseModel;
import app.model.SubjectModel;

import com.telmevex.academy.MainActivity;
import com.telmevex.academy.R;
import com.telmevex.academy.database.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;

public class ExploreFragment extends BaseFragment {

    public DatabaseHandler databaseHandler;
    /**
     * This is the same list object the adapter holds, so loadSubjects and the removal in
     * onActivityResult change what the adapter shows.
     */
    public List<SubjectModel> subjects;
    public SubjectAdapter subjectAdapter;
    public ReviewListBindingBase binding;
    /**
     * The isStart value of the courses listed here, passed to both database queries.
     */
    public static final int NOT_STARTED = 0;
    /**
     * Adapter position of the subject row whose course was last started. CourseStartListener sets
     * it before launching the lesson screen.
     */
    public int selectedPosition;

    public ExploreFragment() {}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used when starting LessonActivity
        if (requestCode == 1001) {
            // data must also be non-null; a RESULT_OK without an intent leaves the list as it was.
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Queries the subject's not-started courses again to see whether the row still has
                // any.
                List<CourseModel> courses = databaseHandler.getCoursesBySubject(subjectAdapter.subjects
                        .get(selectedPosition).id, NOT_STARTED);
                if (courses.size() > 0) {
                    // The row still has courses: rebinding it makes onBindViewHolder rebuild its
                    // nested list from a fresh query.
                    subjectAdapter.notifyItemRangeChanged(selectedPosition, 1);
                } else {
                    // No courses left, so the subject leaves the list. For example, with three
                    // subjects and selectedPosition 1, the second row goes and the third moves up.
                    subjectAdapter.subjects.remove(selectedPosition);
                    subjectAdapter.notifyItemRangeRemoved(selectedPosition, 1);
                }
                // When subjects remain, this also calls notifyDataSetChanged, which rebinds every
                // row.
                updateEmptyState();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_explore, container, false);

        // One handler per view creation. It is used by loadSubjects, by row binding, by
        // onActivityResult and, through the fragment, by CourseStartListener.
        databaseHandler = new DatabaseHandler(getActivity());

        subjects = new ArrayList<>();
        subjectAdapter = new SubjectAdapter(subjects);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.rvReview.setLayoutManager(layoutManager);
        binding.rvReview.setItemAnimator(new DefaultItemAnimator());
        binding.rvReview.setAdapter(subjectAdapter);

        loadSubjects();

        // Adding refresh listener
        ((MainActivity) getActivity()).refreshListener = new MainActivity.RefreshListener()
        {
            @Override
            public void onRefresh() {
                loadSubjects();
            }
        };

        return binding.getRoot();
    }

    /**
     * With subjects present, it rebinds all rows and shows the list. With none, it hides the list
     * and shows llMainNoList.
     */
    public final void updateEmptyState() {
        if (subjects.size() > 0) {
            subjectAdapter.notifyDataSetChanged();
            binding.rvReview.setVisibility(View.VISIBLE);
            binding.llMainNoList.setVisibility(View.GONE);
        } else {
            binding.rvReview.setVisibility(View.GONE);
            binding.llMainNoList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears and refills the list in place instead of replacing it, because the adapter keeps a
     * reference to this same object. The query returns its list directly, so the progress dialog
     * opens and closes within this one call.
     */
    public final void loadSubjects() {
        showProgress(getString(R.string.loading));
        subjects.clear();
        subjects.addAll(databaseHandler.getSubjects(true, NOT_STARTED));
        updateEmptyState();
        dismissProgress();
    }

    @SuppressWarnings("ALL")
    public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectViewHolder> {

        public final List<SubjectModel> subjects;

        public SubjectAdapter(List<SubjectModel> subs) {
            subjects = subs;
        }

        /**
         * Using the position as the view type gives each position its own type, so a recycled
         * holder is only reused for the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_explore_layout, parent, false);
            return new SubjectViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final SubjectViewHolder holder, int position) {
            holder.titleView.setText(subjects.get(position).title);

            // Binding runs one database query per row, so every rebind shows that subject's
            // current not-started courses.
            List<CourseModel> courses = databaseHandler
                    .getCoursesBySubject(subjects.get(holder.getAdapterPosition()).id, NOT_STARTED);
            CourseAdapter courseAdapter = new CourseAdapter(courses);
            LinearLayoutManager courseLayout = new LinearLayoutManager(ExploreFragment.this.getActivity());
            holder.coursesList.setLayoutManager(courseLayout);
            holder.coursesList.setItemAnimator(new DefaultItemAnimator());
            // Nested scrolling is off, so the inner list moves with the outer list instead of
            // scrolling on its own.
            holder.coursesList.setNestedScrollingEnabled(false);
            holder.coursesList.setAdapter(courseAdapter);
            // The same courses list goes to the adapter and to the listener, so a tapped position
            // indexes the course that is shown.
            // The row's earlier listener goes first, so a rebound row keeps one listener.
            holder.coursesList.removeOnItemTouchListener(holder.courseTouchListener);
            // The listener gets this holder, so at tap time it reads the holder's current adapter
            // position, not the position passed to this bind.
            holder.courseTouchListener = new RecyclerItemClickListener(ExploreFragment.this.getActivity(), holder.coursesList,
                    new CourseStartListener(ExploreFragment.this, SubjectAdapter.this, holder, courses));
            holder.coursesList.addOnItemTouchListener(holder.courseTouchListener);
        }

        @Override
        public int getItemCount() {
            return subjects.size();
        }

        public class SubjectViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public RecyclerView coursesList;
            public RecyclerItemClickListener courseTouchListener;

            public SubjectViewHolder(@NonNull View itemView) {
                super(itemView);
                this.titleView = itemView.findViewById(R.id.tvSubjectTitle);
                this.coursesList = itemView.findViewById(R.id.rvCourses);
            }
        }
    }

    /**
     * Shows course names only. Taps are handled by the RecyclerItemClickListener on its
     * RecyclerView, not by the adapter.
     */
    public static class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {
        public final List<CourseModel> courses;

        public CourseAdapter(List<CourseModel> sList) {
            this.courses = sList;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @NonNull
        @Override
        public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_course_layout, parent, false);
            return new CourseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
            // position indexes the same courses list that CourseStartListener reads, so a
            // displayed row and a tapped index refer to the same course.
            holder.titleView.setText(courses.get(position).name);
        }

        @Override
        public int getItemCount() {
            return courses.size();
        }

        public static class CourseViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;

            public CourseViewHolder(@NonNull View itemView) {
                super(itemView);
                this.titleView = itemView.findViewById(R.id.tvCourseTitle);
            }
        }
    }
}
