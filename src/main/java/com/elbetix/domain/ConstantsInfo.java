/*
 * Mutable record of public fields with no behavior; callers read and write the fields directly.
 */
package com.elbetix.domain;

/**
 * 常量表实体类
 * 
 */
public class ConstantsInfo {
	public int id;
	public String key;
	public String locale;
	public String value;
	public String terminalType;
}
