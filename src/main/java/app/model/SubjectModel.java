package app.model;

/**
 * Plain holder for a subject. The field sStarted is set by the constructor and by the check-box listeners.
 */
public class SubjectModel {

    public int id;
    public String title;
    public boolean sStarted;

    public SubjectModel(int id, String title, boolean sStarted) {
        this.id = id;
        this.title = title;
        this.sStarted = sStarted;
    }

    @Override
    public String toString() {
        return "SubjectModel{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", sStarted=" + sStarted +
                '}';
    }
}
