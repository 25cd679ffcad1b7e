/*
 * Data for one team cell: image, name, selected flag, tag and member list.
 */
package app.pk;

import java.util.ArrayList;

public final class PkTeamInfo {
    public String imageUrl;
    public String name;
    public boolean selected;
    public String tag;
    public ArrayList members;
}
