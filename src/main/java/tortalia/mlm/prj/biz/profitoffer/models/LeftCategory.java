/*
 * Drawer category with a name, a numeric id, a numeric parent id and a text flag for
 * subcategories.
 */
package tortalia.mlm.prj.biz.profitoffer.models;

public class LeftCategory {
    private String Name;
    /**
     * Both ids are ints, so the no-argument constructor leaves them at 0, and Name and HasSubCat
     * stay null.
     */
    private int Id;
    private int ParentId;
    /**
     * Kept as a String rather than a boolean; this class does not interpret it.
     */
    private String HasSubCat;

    public LeftCategory() {
    }

    public LeftCategory(String Name, int Id, int ParentId, String HasSubCat) {
        this.Name = Name;
        this.Id = Id;
        this.ParentId = ParentId;
        this.HasSubCat = HasSubCat;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int ParentId) {
        this.ParentId = ParentId;
    }

    public String getHasSubCat() {
        return HasSubCat;
    }

    public void setHasSubCat(String HasSubCat) {
        this.HasSubCat = HasSubCat;
    }
}
