package c.b.a.a;

import android.util.Log;

public class b_2 implements c.e.a.b.j.a {

    public b_2(d_2 owner) {

    }

    @Override
    public Object a(c.e.a.b.j.h_2 task) throws Exception {
        // A failure with status code 16 is logged and turned into a null result.
        if (task.j() instanceof c.e.a.b.c.m.b_2
                && ((c.e.a.b.c.m.b_2) task.j()).c.d == 16) {
            Log.w("AuthUI", "Could not disable auto-sign in, maybe there are no SmartLock accounts available?", task.j());
            return null;
        }

        return task.k();
    }
}
