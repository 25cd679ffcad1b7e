/*
 * Holds one VIP permission's image path, description and name. The constructor takes them in
 * image, description, name order, and setters can change them later.
 */
package com.elbetix.domain;

public class VPerm {

	private String p_image;
	
	private String p_des;
	
	private String p_name;
	
	public VPerm(String image, String des, String name){
		this.p_image = image;
		this.p_des = des;
		this.p_name = name;
	}

	public String getP_des() {
		return p_des;
	}

	public String getP_image() {
		return p_image;
	}

	public String getP_name() {
		return p_name;
	}

	public void setP_des(String p_des) {
		this.p_des = p_des;
	}

	public void setP_image(String p_image) {
		this.p_image = p_image;
	}

	public void setP_name(String p_name) {
		this.p_name = p_name;
	}
	
	
}
