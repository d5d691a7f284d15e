package app.academy.listeners;

import c.a.b.p;

import com.telmevex.academy.ChooseSubjectActivity;

/**
 * Keeps a reference to the activity that issued the subject request.
 */
public class SubjectErrorListener implements p.a {

    public final ChooseSubjectActivity activity;

    public SubjectErrorListener(ChooseSubjectActivity activity) {
        this.activity = activity;
    }

}
