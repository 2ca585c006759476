/*
 * Pairs a text label with an icon resource id, read by the spinner adapter to fill each row.
 */
package app.ui;

public class IconItem {
    String label;
    Integer iconRes;

    public IconItem(String label, Integer iconRes) {
        super();
        this.label = label;
        this.iconRes = iconRes;
    }

    public Integer getIconRes() {
        return iconRes;
    }

    public String getLabel() {
        return label;
    }
}
