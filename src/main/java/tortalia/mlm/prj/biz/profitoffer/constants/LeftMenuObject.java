/*
 * Holds one menu row: the label and Drawable given to the constructor, read back through
 * getMenuItem and getDrawbleID; the class has no setters.
 */
package tortalia.mlm.prj.biz.profitoffer.constants;

import android.graphics.drawable.Drawable;

public class LeftMenuObject {

    private String menuItem;
    private String drawableIcon;
    private Drawable drawbleID;

    public LeftMenuObject(String menuItem,  Drawable id) {
        this.menuItem = menuItem;
        this.drawbleID = id;
    }

    public Drawable getDrawbleID() {
        return drawbleID;
    }

    public String getIconsDrawable() {
        return drawableIcon;
    }

    public String getMenuItem() {
        return menuItem;
    }

}
