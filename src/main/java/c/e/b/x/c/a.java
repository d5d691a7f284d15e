/*
 * A Firebase exception subtype that carries only a message.
 */
package c.e.b.x.c;

import com.google.firebase.FirebaseException;

public class a extends FirebaseException {

    public a(String message) {
        super(message);
    }
}
