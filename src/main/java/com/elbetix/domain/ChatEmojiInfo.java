/*
 * Pairs an int imageEmoji with a String imageFlag. Both are set through the constructor and can be
 * changed later through setters, with no parsing or other logic.
 */
package com.elbetix.domain;

public class ChatEmojiInfo {
	private int imageEmoji;
	private String imageFlag;

	public ChatEmojiInfo(int imageEmoji, String imageFlag) {
		super();
		this.imageEmoji = imageEmoji;
		this.imageFlag = imageFlag;
	}

	public int getImageEmoji() {
		return imageEmoji;
	}

	public String getImageFlag() {
		return imageFlag;
	}

	public void setImageEmoji(int imageEmoji) {
		this.imageEmoji = imageEmoji;
	}

	public void setImageFlag(String imageFlag) {
		this.imageFlag = imageFlag;
	}

}
