package c.b.a.a;

public class c_2 implements com.google.android.gms.tasks.Continuation {
    public final com.firebase.ui.auth.AuthUI a;

    public c_2(com.firebase.ui.auth.AuthUI owner) {
        this.a = owner;
    }

    @Override
    public Object then(com.google.android.gms.tasks.Task task) throws Exception {
        // The result is discarded; a.getAuth().signOut() runs only if getResult() returns normally.
        task.getResult();
        a.getAuth().signOut();

        return null;
    }
}
