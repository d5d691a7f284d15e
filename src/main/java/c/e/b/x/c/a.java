package c.e.b.x.c;

import c.e.b.i_2;

/**
 * Adds no state or behaviour of its own; it only passes the message to the superclass constructor.
 */
public class a extends i_2 {

    public a(String message) {
        super(message);
    }
}
