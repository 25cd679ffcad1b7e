/*
 * Converts one JSON news-topic string into a SystemNewsInfo bean holding the icon path, title,
 * content and creation time.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.showself.utils.Utils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息主题信息
 */

public class SystemNewsInfo {
	private String icon;                  //主题图标路径
	private String title;                 //主题标题
	private String content;               //主题内容
	private Date dateline;                //主题建立时间
	
	
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public Date getDateline() {
		return dateline;
	}
	public void setDateline(Date dateline) {
		this.dateline = dateline;
	}
	
	/**
	 * Returns null only for a null string. The bean is created before parsing, so malformed JSON
	 * yields a bean with null fields. Missing keys read as empty strings, and a missing dateline
	 * reads as 0.
	 */
	public static SystemNewsInfo jsonToSystemNewsInfo(String jsonStr){//将json信息转化为SystemNewsInfo对象
		SystemNewsInfo systemNewsInfo = null;
		if(jsonStr != null){
			JSONObject obj;
			try {
				systemNewsInfo = new SystemNewsInfo();
				obj = new JSONObject(jsonStr);
				String icon = obj.optString("image");  //图标路径
				systemNewsInfo.setIcon(icon);
				
				String title = obj.optString("title");  //主题标题 
				systemNewsInfo.setTitle(title);	
				
				String content = obj.optString("note");  //主题内容 
				systemNewsInfo.setContent(content);	
				
				long dateTime = obj.optLong("dateline");  //主题建立时间
				// dateline is read as seconds and scaled to milliseconds, so 60 becomes 60000 ms.
				// A missing value gives Date(0).
				Date dateLine = new Date(dateTime*1000);
				systemNewsInfo.setDateline(dateLine);
				
			} catch (JSONException e) {
				e.getMessage();
				Toast toast = Utils.toast;
			} 
		}
		return systemNewsInfo;
	}
}
