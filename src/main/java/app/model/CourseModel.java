/*
 * Plain data holder for a course: an id, a name and an isStarted flag. The empty constructor
 * leaves them at Java defaults, and toString prints all three.
 */
package app.model;

public class CourseModel {

    public int id;
    public String name;
    public boolean isStarted;

    public CourseModel() {}

    public CourseModel(int id, String name, boolean isStarted) {
        this.id = id;
        this.name = name;
        this.isStarted = isStarted;
    }

    @Override
    public String toString() {
        return "CourseModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", isStarted=" + isStarted +
                '}';
    }
}
