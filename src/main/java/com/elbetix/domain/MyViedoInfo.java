/*
 * Plain serializable holder for a video entry: two identifiers, a greeting text, ticket start and
 * end values, start and end times, a visit count, a nickname and a cover image URL. It is read and
 * written only through getters and setters and has no logic of its own.
 */
package com.elbetix.domain;

import java.io.Serializable;

public class MyViedoInfo implements Serializable{ 
	
	
	
	private  static final long serialVersionUID = 1L;
	private  int id;   //直播中时存放此Id
	private  int roomid;   //录播时存放此Id
	private  String greeting;//简介
	private  int ticketStart;   //直播中时才用
	private  int ticketEnd; 	//直播中时才用
	private  long startDt;
	private  long endDt;
	private  int visitCount;
	
	private String nickname; //昵称
	private  String  verified_url;//封面图片
	
	public long getEndDt() {
		return endDt;
	}
	public String getGreeting() {
		return greeting;
	}
	public int getId() {
		return id;
	}
	public String getNickname() {
		return nickname;
	}
	public int getRoomid() {
		return roomid;
	}
	/**
	 * Static accessor for the serialization constant; it always returns 1 and does not depend on
	 * any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public long getStartDt() {
		return startDt;
	}
	public int getTicketEnd() {
		return ticketEnd;
	}
	public int getTicketStart() {
		return ticketStart;
	}
	public String getVerified_url() {
		return verified_url;
	}
	public int getVisitCount() {
		return visitCount;
	}
	public void setEndDt(long endDt) {
		this.endDt = endDt;
	}
	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	/**
	 * Writes the same roomid field as setRoomid below; the two names differ only in letter case,
	 * so either spelling updates the same value.
	 */
	public void setRoomId(int roomId) {
		this.roomid = roomId;
	}
	public void setRoomid(int roomid) {
		this.roomid = roomid;
	}
	public void setStartDt(long startDt) {
		this.startDt = startDt;
	}
	public void setTicketEnd(int ticketEnd) {
		this.ticketEnd = ticketEnd;
	}
	public void setTicketStart(int ticketStart) {
		this.ticketStart = ticketStart;
	}
	public void setVerified_url(String verified_url) {
		this.verified_url = verified_url;
	}
	public void setVisitCount(int visitCount) {
		this.visitCount = visitCount;
	}
	
	
}
