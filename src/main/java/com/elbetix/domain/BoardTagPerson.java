/*
 * Serializable tag entry carrying an id, a name, three integer picture or state fields, a
 * selection flag string and a list of areas. Each area is an id and name pair held in the nested
 * AreasBean. The class only stores these values; nothing here fills or reads them.
 */
package com.elbetix.domain;

import java.io.Serializable;
import java.util.ArrayList;

public class BoardTagPerson implements Serializable {
	/**
	 * Also Serializable, so an instance of the outer class can be serialized together with its
	 * areas list.
	 */
	public static class AreasBean  implements Serializable{
		private static final long serialVersionUID = 1L;
		private int areaId;
		private String areaName;

		public int getAreaId() {
			return areaId;
		}

		public String getAreaName() {
			return areaName;
		}

		public void setAreaId(int areaId) {
			this.areaId = areaId;
		}

		public void setAreaName(String areaName) {
			this.areaName = areaName;
		}
	}

	private int tag_id;
	private int select_pic;
	private int disselect_pic;
	private int select_statc;
	private String tag_name;
	private String selectedFlag;

	/**
	 * ArrayList is Serializable, so the list goes with the object when it is serialized. The field
	 * is null until setAreas is called, and getAreas returns that same list.
	 */
	private ArrayList<AreasBean> areas;

	public ArrayList<AreasBean> getAreas() {
		return areas;
	}

	public int getDisselect_pic() {
		return disselect_pic;
	}

	public int getSelect_pic() {
		return select_pic;
	}

	public int getSelect_statc() {
		return select_statc;
	}

	public String getSelectedFlag() {
		return selectedFlag;
	}

	public int getTag_id() {
		return tag_id;
	}

	public String getTag_name() {
		return tag_name;
	}

	public void setAreas(ArrayList<AreasBean> areas) {
		this.areas = areas;
	}

	public void setDisselect_pic(int disselect_pic) {
		this.disselect_pic = disselect_pic;
	}

	public void setSelect_pic(int select_pic) {
		this.select_pic = select_pic;
	}

	public void setSelect_statc(int select_statc) {
		this.select_statc = select_statc;
	}

	public void setSelectedFlag(String selectedFlag) {
		this.selectedFlag = selectedFlag;
	}

	public void setTag_id(int tag_id) {
		this.tag_id = tag_id;
	}

	public void setTag_name(String tag_name) {
		this.tag_name = tag_name;
	}
}
