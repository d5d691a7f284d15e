package app.academy.listeners;

import c.a.b.p;

import com.telmevex.academy.ChooseSubjectActivity;

/**
 * Keeps a reference to the activity that issued the subject request.
 */
public class SubjectResponseListener implements p.b_2<String> {

    public final ChooseSubjectActivity activity;

    public SubjectResponseListener(ChooseSubjectActivity activity) {
        this.activity = activity;
    }

}
