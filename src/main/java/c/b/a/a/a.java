/*
 * Declares an abstract Continuation that turns a credential request response into an
 * authentication-result task.
 */
package c.b.a.a;

public abstract class a implements com.google.android.gms.tasks.Continuation<com.google.android.gms.auth.api.credentials.CredentialRequestResponse, com.google.android.gms.tasks.Task<com.google.firebase.auth.AuthResult>> {

}
