/*
 * Plain data holder for a user record, with public fields and no behaviour besides toString. The
 * seven-argument constructor fills the profile fields and position, and leaves id at 0 and the
 * three flags false. The full constructor also sets id and the flags.
 */
package app.model;

public class UserModel {

    public int id;
    public int position;
    public String googleId;
    public String firstName;
    public String lastName;
    public String displayName;
    public String email;
    public String profileUrl;
    public boolean isReview;
    public boolean isSubjectSelect;
    public boolean isActive;

    public UserModel(String googleId, String firstName, String lastName, String displayName,
                     String email, String profileUrl, int position) {
        this.googleId = googleId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.displayName = displayName;
        this.email = email;
        this.profileUrl = profileUrl;
        this.position = position;
    }

    public UserModel(int id, String googleId, String firstName, String lastName, String displayName,
                     String email, String profileUrl, int position, boolean isReview, boolean isSelect,
                     boolean isActive) {
        this.id = id;
        this.position = position;
        this.googleId = googleId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.displayName = displayName;
        this.email = email;
        this.profileUrl = profileUrl;
        this.isReview = isReview;
        // The parameter isSelect is stored in the field isSubjectSelect.
        this.isSubjectSelect = isSelect;
        this.isActive = isActive;
    }

    @Override
    public String toString() {
        // Some labels differ from the field names: googleId prints as gId, firstName as fName,
        // lastName as lName, displayName as gname and profileUrl as profileURL.
        return "UserModel{" +
                "id=" + id +
                ", position=" + position +
                ", gId='" + googleId + '\'' +
                ", fName='" + firstName + '\'' +
                ", lName='" + lastName + '\'' +
                ", gname='" + displayName + '\'' +
                ", email='" + email + '\'' +
                ", profileURL='" + profileUrl + '\'' +
                ", isReview=" + isReview +
                ", isSubjectSelect=" + isSubjectSelect +
                ", isActive=" + isActive +
                '}';
    }
}
