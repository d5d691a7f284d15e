/*
 * Lists the stored subjects as checkboxes. On a click of the continue card, it requires at least
 * one ticked subject and a network connection, then posts the current user's details to the
 * subject URL. The activity is shared state: the request's listeners reach back into its subjects,
 * databaseHandler, auth and progress helpers. Those fields are therefore public and must be set in
 * onCreate before any click. The list object is shared with the adapter, so changes to it appear
 * after notifyDataSetChanged.
 */
package com.telmevex.academy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.academy.listeners.SubjectCheckedListener;
import app.academy.listeners.SubjectErrorListener;
import app.academy.listeners.SubjectRequest;
import app.academy.listeners.SubjectResponseListener;
import app.databinding.CardListBindingBase;
import app.model.SubjectModel;
import app.model.UserModel;
import app.ui.base.BaseActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.auth.FirebaseAuth;
import com.telmevex.academy.database.DatabaseHandler;
import com.telmevex.academy.helper.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets a new user tick subjects, registers them with the subject server and then opens the main
 * screen (the response is handled by the request class).
 */
public class ChooseSubjectActivity extends BaseActivity {

    static {
        // The form field names and token below come from this library.
        System.loadLibrary("keys");
    }

    public CardListBindingBase binding;
    public DatabaseHandler databaseHandler;
    public FirebaseAuth auth;
    /**
     * The same list instance the adapter holds. The response handler reads isSelected from it to
     * store the choices.
     */
    public List<SubjectModel> subjects;
    public SubjectAdapter adapter;
    /**
     * A new queue is created on every valid click.
     */
    public RequestQueue requestQueue;

    /**
     * Implemented in the library loaded above. Nothing in this class calls them.
     */
    public native String getT();
    public native String getTV();
    public native String getF();
    public native String getL();
    public native String getE();
    public native String getI();
    public native String getC();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_subject);
        databaseHandler = new DatabaseHandler(this);
        auth = FirebaseAuth.getInstance();

        subjects = new ArrayList<>();
        adapter = new SubjectAdapter(subjects);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setAdapter(adapter);
        // Fills the shared list in place rather than replacing it, so the adapter sees the rows
        // once notified.
        subjects.addAll(databaseHandler.getSubjects(false, 0));
        adapter.notifyDataSetChanged();

        binding.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One ticked subject is enough. The loop keeps running, but the result cannot
                // change back.
                boolean isValid = false;
                for (int i = 0; i < subjects.size(); i++) {
                    if (subjects.get(i).isSelected) {
                        isValid = true;
                    }
                }
                if (!isValid) {
                    showToast(getString(R.string.select_subject));
                } else if (isNetworkAvailable()) {
                    showProgress(getString(R.string.loading));
                    // MyApplication.currentUser must already be set, as sign-in does. A null user
                    // would throw on the field reads below.
                    UserModel user = MyApplication.currentUser;
                    requestQueue = Volley.newRequestQueue(ChooseSubjectActivity.this);
                    // Both listeners report back to this activity, so success and failure handling
                    // live in them, not here.
                    requestQueue.add(new SubjectRequest(ChooseSubjectActivity.this, Request.Method.POST,
                            getString(R.string.subject_url), new SubjectResponseListener(ChooseSubjectActivity.this),
                            new SubjectErrorListener(ChooseSubjectActivity.this), user.firstName, user.lastName,
                            user.email, user.profileUrl, user.googleId));
                } else showNoInternetDialog();
            }
        });
    }

    /**
     * Holds the activity's list by reference, so it shows whatever that list contains when
     * notified.
     */
    public static class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectViewHolder> {

        public final List<SubjectModel> items;

        public SubjectAdapter(List<SubjectModel> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public SubjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subject_layout, parent, false);
            return new SubjectViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull SubjectViewHolder holder, int position) {
            holder.subjectCheckBox.setText(items.get(position).title);
            holder.subjectCheckBox.setChecked(items.get(position).isSelected);
            // A fresh listener is attached on every bind, given the adapter and holder. It
            // replaces any listener left on the checkbox from the row's earlier use.
            holder.subjectCheckBox.setOnCheckedChangeListener(new SubjectCheckedListener(this, holder));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class SubjectViewHolder extends RecyclerView.ViewHolder {

            public CheckBox subjectCheckBox;

            public SubjectViewHolder(View itemView) {
                super(itemView);
                // The checkbox is looked up once per holder and reused on every bind.
                subjectCheckBox = itemView.findViewById(R.id.cbSubjectName);
            }
        }
    }
}
