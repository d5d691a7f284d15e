/*
 * Passes a finished task's result through unchanged, unless the task failed with a cancelled
 * ApiException, which is logged as a warning and mapped to null.
 */
package c.b.a.a;

import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;

public class b_2 implements com.google.android.gms.tasks.Continuation {

    /**
     * The owner argument is accepted but not stored.
     */
    public b_2(com.firebase.ui.auth.AuthUI owner) {

    }

    @Override
    public Object then(com.google.android.gms.tasks.Task task) throws Exception {
        // A CANCELED failure is logged and turned into a null result.
        if (task.getException() instanceof ApiException
                && ((ApiException) task.getException()).getStatusCode() == CommonStatusCodes.CANCELED) {
            Log.w("AuthUI", "Could not disable auto-sign in, maybe there are no SmartLock accounts available?", task.getException());
            return null;
        }

        // Any other failure makes getResult() throw, so that exception reaches the chained task.
        return task.getResult();
    }
}
