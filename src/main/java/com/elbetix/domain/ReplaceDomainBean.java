package com.elbetix.domain;

/**
 * Holds one original domain and the domain to replace it with; both are null until their setters
 * are called.
 */
public class ReplaceDomainBean {
	/**源域名*/
	private String original;
	/**替换域名*/
	private String replace;
	
	public String getOriginal() {
		return original;
	}
	public String getReplace() {
		return replace;
	}
	public void setOriginal(String original) {
		this.original = original;
	}
	public void setReplace(String replace) {
		this.replace = replace;
	}
}
