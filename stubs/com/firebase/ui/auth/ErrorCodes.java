// Stand-in for FirebaseUI's ErrorCodes (not served here): the message of an error code.
package com.firebase.ui.auth;

public final class ErrorCodes {

    public static String toFriendlyMessage(int code) {
        switch (code) {
            case 1:
                return "No internet connection";
            case 3:
                return "Developer error";
            case 4:
                return "Provider error";
            // Unlisted codes land here; FirebaseUI throws for them.
            default:
                return "Unknown error";
        }
    }
}
