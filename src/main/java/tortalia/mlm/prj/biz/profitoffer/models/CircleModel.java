/*
 * Holds a circle's id and name, both as text; each stays null until its setter runs.
 */
package tortalia.mlm.prj.biz.profitoffer.models;

public class CircleModel {
    private String Id;
    private String CircleName;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getCircleName() {
        return CircleName;
    }

    public void setCircleName(String CircleName) {
        this.CircleName = CircleName;
    }
}
