/*
 * Parses the server's auction and crown payload into a snapshot that callers can only read,
 * because every setter is private and only jsonToData calls them. The snapshot records the price
 * range, current bid, state, remaining time and add rate. It also records the id, avatar and
 * nickname of both the bidder and the target user. Keys absent from the JSON read as 0 or an empty
 * string.
 */
package com.elbetix.domain;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竞拍及开皇冠时的数据
 *
 */
@NBSInstrumented
public class AuctionCrownData implements Serializable{
	private static final long serialVersionUID = 1L;
	private int mRemain; //皇冠时长
	/**
	 * mMinCost and mMaxCost come from "min_cost" and "max_cost"; the parser does not check that
	 * one is below the other.
	 */
	private int mMinCost;
	private int mMaxCost;
	private int mAuctionId; //交易id
	private int mCost; //当前出价
	private int mState; //拍卖状态
	/**
	 * Filled from the JSON key "auctor".
	 */
	private int mAuctorUid; //拍得者uid
	/**
	 * mAuctorAvatar and mAuctorName come from "auctor_avatar" and "auctor_nickname".
	 */
	private String mAuctorAvatar;
	private String mAuctorName;
	private int mTargetUid; //被拍者uid
	private String mTargetAvatar; 
	private String mTargetName;
	/**
	 * Filled from the JSON key "add_rate".
	 */
	private int mRate;
	
	/**
	 * Unlike the other parsers in this package, there is no early return. The instance is created
	 * before parsing, so a JSONException prints its trace and still yields a default-filled object
	 * rather than null.
	 */
	public static AuctionCrownData jsonToData(String json) {
		AuctionCrownData data = new AuctionCrownData();
        JSONObject jsonObject;
        try {
            jsonObject = NBSJSONObjectInstrumentation.init(json);
            data.setRemain(jsonObject.optInt("remain"));
            data.setMinCost(jsonObject.optInt("min_cost"));
            data.setMaxCost(jsonObject.optInt("max_cost"));
            data.setAuctionId(jsonObject.optInt("auction_id"));
            data.setCost(jsonObject.optInt("cost"));
            data.setState(jsonObject.optInt("state"));
            data.setAuctorUid(jsonObject.optInt("auctor"));
            data.setAuctorAvatar(jsonObject.optString("auctor_avatar"));
            data.setAuctorName(jsonObject.optString("auctor_nickname"));
            data.setTargetUid(jsonObject.optInt("target_uid"));
            data.setTargetAvatar(jsonObject.optString("target_avatar"));
            data.setTargetName(jsonObject.optString("target_nickname"));
            data.setRate(jsonObject.optInt("add_rate"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
	}

	public int getAuctionId() {
		return mAuctionId;
	}

	public String getAuctorAvatar() {
		return mAuctorAvatar;
	}

	public String getAuctorName() {
		return mAuctorName;
	}

	public int getAuctorUid() {
		return mAuctorUid;
	}

	public int getCost() {
		return mCost;
	}

	public int getMaxCost() {
		return mMaxCost;
	}

	public int getMinCost() {
		return mMinCost;
	}

	public int getRate() {
		return mRate;
	}

	public int getRemain() {
		return mRemain;
	}

	public int getState() {
		return mState;
	}

	public String getTargetAvatar() {
		return mTargetAvatar;
	}

	public String getTargetName() {
		return mTargetName;
	}

	public int getTargetUid() {
		return mTargetUid;
	}

	/**
	 * Private, so a parsed instance cannot be changed after jsonToData returns.
	 */
	private void setAuctionId(int mAuctionId) {
		this.mAuctionId = mAuctionId;
	}

	private void setAuctorAvatar(String mAuctorAvatar) {
		this.mAuctorAvatar = mAuctorAvatar;
	}

	private void setAuctorName(String mAuctorName) {
		this.mAuctorName = mAuctorName;
	}

	private void setAuctorUid(int mAuctorUid) {
		this.mAuctorUid = mAuctorUid;
	}

	private void setCost(int mCost) {
		this.mCost = mCost;
	}

	private void setMaxCost(int mMaxCost) {
		this.mMaxCost = mMaxCost;
	}

	private void setMinCost(int mMinCost) {
		this.mMinCost = mMinCost;
	}

	private void setRate(int mRate) {
		this.mRate = mRate;
	}

	private void setRemain(int mRemain) {
		this.mRemain = mRemain;
	}

	private void setState(int mState) {
		this.mState = mState;
	}

	private void setTargetAvatar(String mTargetAvatar) {
		this.mTargetAvatar = mTargetAvatar;
	}

	private void setTargetName(String mTargetName) {
		this.mTargetName = mTargetName;
	}

	private void setTargetUid(int mTargetUid) {
		this.mTargetUid = mTargetUid;
	}
	
}
