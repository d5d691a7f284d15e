/*
 * Lists the subjects the database returns for study, each row holding a nested list of that
 * subject's courses. onCreateView builds the adapter over a list the fragment owns, fills it
 * through loadSubjects and registers loadSubjects as the host activity's refresh callback.
 * CourseClickListener records the tapped subject row in selectedPosition and starts
 * LessonActivity. On an OK result, onActivityResult queries that subject's courses again and
 * either rebinds or removes the row. Every subject and course query here passes 1.
 */
package app.study;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.databinding.StudyListBindingBase;
import app.model.CourseModel;
import app.model.SubjectModel;
import app.ui.base.BaseFragment;
import app.ui.base.RecyclerItemClickListener;

import com.telmevex.academy.MainActivity;
import com.telmevex.academy.R;
import com.telmevex.academy.database.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;

public class StudyFragment extends BaseFragment {

    public static final int DEFAULT_POSITION = 0;
    /**
     * Created in onCreateView and used by loadSubjects, onActivityResult and row binding.
     */
    public DatabaseHandler database;
    public SubjectAdapter subjectAdapter;
    public StudyListBindingBase binding;
    /**
     * Adapter position of the subject row whose course was last started; set by
     * CourseClickListener and used as an index in onActivityResult.
     */
    public int selectedPosition;
    /**
     * Shared with the adapter as the same object, so it is only changed in place.
     */
    public List<SubjectModel> subjects;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_study, container, false);

        database = new DatabaseHandler(getActivity());

        // loadSubjects clears and refills this list without replacing it, keeping the adapter's
        // reference valid.
        subjects = new ArrayList<>();
        subjectAdapter = new SubjectAdapter(subjects);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        binding.rvStudy.setLayoutManager(linearLayoutManager);
        binding.rvStudy.setItemAnimator(new DefaultItemAnimator());

        // Attached before loadSubjects, so the first notify reaches the adapter.
        binding.rvStudy.setAdapter(subjectAdapter);

        loadSubjects();

        // The cast requires a MainActivity host. The assignment replaces any earlier refresh
        // listener, so only the fragment created last is refreshed.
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
        showProgress(getString(R.string.loading));
        subjects.clear();
        // A database read that returns its list directly; with no rows, the placeholder is shown.
        subjects.addAll(database.getSubjects(true, 1));

        updateEmptyState();
        dismissProgress();
    }

    public final void updateEmptyState(){
        // Only a non-empty list is notified; the empty case just swaps visibility.
        if (subjects.size() > 0){
            subjectAdapter.notifyDataSetChanged();
            binding.rvStudy.setVisibility(View.VISIBLE);
            binding.llMainNoList.setVisibility(View.GONE);
        } else {
            binding.rvStudy.setVisibility(View.GONE);
            binding.llMainNoList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a non-OK result or null data leaves the list unchanged.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Drop the subject once it has no courses left to study
                List<CourseModel> courseModels = database.getCoursesBySubject(subjectAdapter.subjects.get(selectedPosition).id, 1);
                // Example: with subjects [A, B] and selectedPosition 0, if A has courses left, row
                // 0 is rebound with a fresh query. Otherwise A is removed, leaving [B].
                if (courseModels.size() > 0) {
                    subjectAdapter.notifyItemRangeChanged(selectedPosition, 1);
                } else {
                    // List.remove(int) drops by index, and since the list is shared, the
                    // fragment's subjects shrinks too.
                    subjectAdapter.subjects.remove(selectedPosition);
                    subjectAdapter.notifyItemRangeRemoved(selectedPosition, 1);
                }
                // Shows the placeholder once no subjects remain; otherwise it notifies the whole
                // data set, rebinding every row.
                updateEmptyState();
            }
        }
    }

    /**
     * Inner class whose fragment field lets CourseClickListener reach selectedPosition and the
     * activity.
     */
    public class SubjectAdapter extends RecyclerView.Adapter {

        public final List<SubjectModel> subjects;
        // Enclosing fragment, reached from CourseClickListener
        public final StudyFragment fragment = StudyFragment.this;

        public SubjectAdapter(List<SubjectModel> subjects) {
            this.subjects = subjects;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_layout, parent, false);
            return new SubjectViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SubjectViewHolder subjectViewHolder = (SubjectViewHolder) holder;
            // The title uses the bind position and the query uses getAdapterPosition; each bind
            // builds a new CourseAdapter and layout manager for the nested list.
            subjectViewHolder.title.setText(subjects.get(position).title);
            List<CourseModel> courseModels = database.getCoursesBySubject(subjects.get(subjectViewHolder.getAdapterPosition()).id, 1);
            CourseAdapter courseAdapter = new CourseAdapter(courseModels);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            subjectViewHolder.courseList.setLayoutManager(linearLayoutManager);
            subjectViewHolder.courseList.setItemAnimator(new DefaultItemAnimator());
            // The nested list leaves scrolling to the outer list.
            subjectViewHolder.courseList.setNestedScrollingEnabled(false);
            subjectViewHolder.courseList.setAdapter(courseAdapter);
            // The row's earlier listener goes first, so a rebound row keeps one listener.
            subjectViewHolder.courseList.removeOnItemTouchListener(subjectViewHolder.courseTouchListener);
            subjectViewHolder.courseTouchListener = new RecyclerItemClickListener(getActivity(), subjectViewHolder.courseList,
                    new CourseClickListener(SubjectAdapter.this, subjectViewHolder, courseModels));
            subjectViewHolder.courseList.addOnItemTouchListener(subjectViewHolder.courseTouchListener);
        }

        @Override
        public int getItemCount() {
            return subjects.size();
        }

        @Override
        public int getItemViewType(int position) {
            // One view type per position, so a holder is reused only for the same position.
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
     * Adapter for one subject's nested course rows, showing only course names.
     */
    public static class CourseAdapter extends RecyclerView.Adapter {

        public final List<CourseModel> courses;

        public CourseAdapter(List<CourseModel> courses) {
            this.courses = courses;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // CourseClickListener looks up buttonStart in these rows, although this holder keeps
            // no reference to it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scourse_layout, parent, false);
            return new CourseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CourseViewHolder courseViewHolder = (CourseViewHolder) holder;
            courseViewHolder.title.setText(courses.get(position).name);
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

            public CourseViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tvCourseTitle);
            }
        }
    }
}
