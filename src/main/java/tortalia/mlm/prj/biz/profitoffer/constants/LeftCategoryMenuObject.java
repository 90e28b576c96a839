package tortalia.mlm.prj.biz.profitoffer.constants;

/**
 * Drawer category entry with its name, id and parent id. All are set only in the constructor.
 */
public class LeftCategoryMenuObject {

    private String menuName;
    private String id;
    private String parentId;

    public LeftCategoryMenuObject(String menuName, String id, String parentId) {
        this.menuName = menuName;
        this.id = id;
        this.parentId = parentId;
    }

    public String getMenuName() {
        return menuName;
    }

}
