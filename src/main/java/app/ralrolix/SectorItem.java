/*
 * One menu entry with a checked flag, an optional icon and a level. clone copies the fields
 * shallowly, so a copy shares the same icon drawable.
 */
package app.ralrolix;

import android.graphics.drawable.Drawable;

public final class SectorItem implements Cloneable {
	public boolean checked;
	public boolean hasIcon;
	public Drawable icon;
	public int level;

	@Override
	public final Object clone() throws CloneNotSupportedException {
		SectorItem sectorItem = (SectorItem) super.clone();
		sectorItem.hasIcon = this.hasIcon;
		sectorItem.level = this.level;
		sectorItem.checked = this.checked;
		sectorItem.icon = this.icon;
		return sectorItem;
	}
}
