/*
 * Loads openfire.properties from the conf folder under the user.dir system property into one
 * shared Properties object when the singleton is created; a failed read leaves that object empty.
 */
package com.galvavik.poker.util;

import android.widget.Toast;

import com.showself.utils.Utils;

import java.io.FileInputStream;
import java.util.Properties;

/**
 * 读取配置文件
 */
public class ReadProperTies {
	private Properties properties;

	private static ReadProperTies instance = new ReadProperTies();

	public static ReadProperTies getInstance() {
		return instance;
	}

	private String PROPERTY_CONFIG = "openfire.properties";

	public Properties getP() {
		return properties;
	}

	public ReadProperTies() {
		init();
	}

	/**
	 * Replaces properties with a new object on each call; if opening or reading the file throws,
	 * the empty set is returned, and getProperty on it yields null.
	 */
	public Properties init() {
		properties = new Properties();
		try {
			String name = System.getProperty("user.dir");
			String path =  name + "/conf/" + PROPERTY_CONFIG;
			FileInputStream s = new FileInputStream(path);
			properties.load(s);
			s.close();
		} catch (Exception ex) {
			ex.getMessage();
			Toast toast = Utils.toast;
		}
		return properties;
	}

}
