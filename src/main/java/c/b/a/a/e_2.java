package c.b.a.a;

import com.firebase.ui.auth.ErrorCodes;

public class e_2 extends Exception {



    /**
     * Constructs a new {@link e_2} that uses the human-readable form of the given error code as
     * its detailed message.
     */
    public e_2(int errorCode) {
        super(ErrorCodes.toFriendlyMessage(errorCode));
    }

    /**
     * Constructs a new {@link e_2} that uses the human-readable form of the given error code as
     * its detailed message and includes the given {@code cause}.
     */
    public e_2(int errorCode, Throwable cause) {
        super(ErrorCodes.toFriendlyMessage(errorCode), cause);
    }

    /**
     * The error code is ignored; the given message replaces the one derived from the code.
     */
    public e_2(int errorCode, String detailMessage) {
        super(detailMessage);
    }

    public e_2(int errorCode, String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
