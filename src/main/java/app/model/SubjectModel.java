package app.model;

/**
 * Plain holder for a subject. The field isSelected is set by the constructor and by the check-box listeners.
 */
public class SubjectModel {

    public int id;
    public String title;
    public boolean isSelected;

    public SubjectModel(int id, String title, boolean isSelected) {
        this.id = id;
        this.title = title;
        this.isSelected = isSelected;
    }

    @Override
    public String toString() {
        return "SubjectModel{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
