/*
 * Serializable holder for one look of a box item: its icon, text, on or off state and downloaded
 * icon path.
 */
package com.elbetix.show.bean;

import java.io.Serializable;

public class BoxBean implements Serializable {
	private static final long serialVersionUID = 4L;

	public String icon;/*索引——图标*/
	public String text;/*索引——文字*/
	public int state;/*索引——状态：0，灰色状态；1，点亮状态*/
	public String iconPath;/*索引——当前图标下载路径*/

}
