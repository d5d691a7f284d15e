package c.b.a.a;

public class c_2 implements com.google.android.gms.tasks.Continuation {
    public final com.firebase.ui.auth.AuthUI authUI;

    public c_2(com.firebase.ui.auth.AuthUI owner) {
        this.authUI = owner;
    }

    @Override
    public Object then(com.google.android.gms.tasks.Task task) throws Exception {
        // The result is discarded; authUI.getAuth().signOut() runs only if getResult() returns normally.
        task.getResult();
        authUI.getAuth().signOut();

        return null;
    }
}
