/*
 * Turns the store-list response into a HashMap whose entries callers read by string key.
 * parseResponseToHashMap hands the stored response to parseEmoji. parseEmoji records a connect
 * flag, the status code and the message. For status 0 it also records the money balance, the
 * current prop id and lists of VIP, ward and vehicle beans. VIP names, screen URLs and privilege
 * notes are looked up by level, the notes through getDesList over the shared
 * DefaultResourceProvider data. jsonToBean separately reads an emoji array into EmojiBeans.
 */
package com.elbetix.domain;

import com.galvavik.core.util.JsonUtil;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.NetConstants;
import com.elbetix.rsparser.DefaultResourceProvider;
import com.elbetix.show.bean.EmojiBean;
import com.elbetix.show.bean.StorePropBean;
import com.elbetix.show.bean.StoreVehicleBean;
import com.elbetix.ui.activity.ShowSelfApp;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
/*
 * 获取商店列表接口返回结果
 */
public class GetStorePropParser extends ResponseParser {

	public GetStorePropParser() {
		super(2);
	}

	@Override
	public HashMap<Object, Object> parseResponseToHashMap() {
		// A null response gives null, and parseEmoji can also return null, so check the result
		// before reading keys.
		if (null != mResponse) {
			HashMap<Object, Object> map = parseEmoji(mResponse);
			return map;
		}
		return null;
	}

	/**
	 * jsonStr must not be null, because equals is called on it first. The literal "fail" gives a
	 * map with only connect=1. Otherwise connect=0 is put before parsing, so a failed parse still
	 * returns that map.
	 */
	public static HashMap<Object, Object> parseEmoji(String jsonStr) {

		HashMap<Object, Object> map = new HashMap<>();

		if (jsonStr.equals("fail")) {
			map.put("connect", 1);
		} else {
			map.put("connect", 0);
			JSONObject data;
			try {
				data = NBSJSONObjectInstrumentation.init(jsonStr);
				JSONObject status = data.optJSONObject(STATUS_KEY);

				// Without a status object the result is null, not the partly filled map.
				if (status == null) {
					return null;
				}
				// A missing or non-numeric statuscode throws NumberFormatException, which is
				// caught below, leaving only connect in the map.
				int statuscode = Integer.parseInt(status.optString("statuscode"));
				String message = status.optString("message");

				map.put(NetConstants.KEY_STATUS_CODE, statuscode);
				map.put(NetConstants.KEY_MESSAGE, message);

				// The store keys are filled only for status 0 with a data object present.
				if (statuscode == 0) {
					JSONObject inside_data = data.optJSONObject(DATA_KEY);
					if (inside_data != null) {

						map.put("money", inside_data.optInt("money"));// 用户当前钻石余额
						map.put("current_pid", inside_data.optInt("current_pid"));// 用户座驾道具id
						JSONArray vipsArray = inside_data.optJSONArray("vips"); // vip

						// Each list is put only when its array is non-empty, so a missing key
						// means there are no items of that kind.
						if (vipsArray != null && vipsArray.length() > 0) {
							ArrayList<VipBean> vipList = new ArrayList<>();
							for (int i = 0; i < vipsArray.length(); i++) {
								JSONObject obj = vipsArray.optJSONObject(i);
								VipBean vipBean = new VipBean();
								vipBean.setAdminPropId(obj.optInt("adminPropId"));
								vipBean.setPrice(obj.optInt("price"));
								vipBean.setName(Utils.getVipName(obj.optInt("levelId")));
								vipBean.setScreenUrl(Utils.getVipScreenUrl(obj.optInt("levelId")));
								vipBean.setDuration(obj.optInt("duration"));
								vipBean.setDescr(getDesList(obj.optInt("levelId")));
								vipBean.setRenewPrice(obj.optInt("renewPrice"));
								vipList.add(vipBean);
							}

							map.put("vips", vipList);

						}

						JSONArray wardsArray = inside_data.optJSONArray("wards"); // 守护
						if (wardsArray != null && wardsArray.length() > 0) {
							ArrayList<StorePropBean> wardPropsBeans = new ArrayList<>();
							for (int i = 0; i < wardsArray.length(); i++) {
								JSONObject obj = wardsArray.optJSONObject(i);
								StorePropBean wardPropsBean = new StorePropBean();
								// Name, picture URL and description come from lookups by
								// adminPropId. The renew price is read from renewPrice, but the
								// renew id is read from renew_pid.
								wardPropsBean.setAdmin_pid(obj.optInt("adminPropId"));
								wardPropsBean.setPrice(obj.optInt("price"));
								wardPropsBean.setName(Utils.getPropName(obj
										.optInt("adminPropId")));
								wardPropsBean.setPic_url(Utils.getPropPicUrl(obj
										.optInt("adminPropId")));
								wardPropsBean.setIcon(obj.optString("icon"));
								wardPropsBean.setDuration(obj
										.optString("duration"));
								wardPropsBean.setDesc(Utils.getPropDesc(obj
										.optInt("adminPropId")));

								wardPropsBean.setRemain(obj.optInt("remain"));
								wardPropsBean.setRenew_pid(obj.optInt("renew_pid"));
								wardPropsBean.setRenew_price(obj.optInt("renewPrice"));
								wardPropsBean.setSmall_url(obj.optString("small_url"));
								wardPropsBean.setUnit(obj.optString("unit"));
								wardPropsBeans.add(wardPropsBean);
							}
							map.put("wardPropsBean", wardPropsBeans);
						}

						JSONArray vehiclesArray = inside_data.optJSONArray("vehicles"); // 座驾
						if (vehiclesArray != null && vehiclesArray.length() > 0) {
							List<StoreVehicleBean> vehiclePropsBean = new ArrayList<>();
							for (int i = 0, size = vehiclesArray.length(); i < size; i++) {
								JSONObject obj = vehiclesArray.optJSONObject(i);
								// Each item is serialized back to text and parsed by
								// StoreVehicleBean.jsonToBean. Null beans are dropped, so the list
								// may be shorter than the array, or even empty, and is still put.
								StoreVehicleBean vehicleBean = StoreVehicleBean.jsonToBean(obj instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(obj) : obj.toString());
								if (vehicleBean != null) {
									vehiclePropsBean.add(vehicleBean);
								}
							}
							map.put("vehiclePropsBean", vehiclePropsBean);
						}

					}
				}
			} catch (Exception e) {
				// An exception stops parsing where it occurs, but keys already put stay in the
				// map; for example, vips survive a failure among the wards.
				e.printStackTrace();
			}

		}
		return map;
	}

	/**
	 * Returns the notes of vipPrivileges entries whose vip equals levelId, in ascending orderId.
	 * For level 2 with (orderId 3, "x") and (orderId 1, "y") the result is ["y", "x"]. No matching
	 * entries give an empty list.
	 */
	public static ArrayList<String> getDesList(int levelId) {

		ArrayList<VipDesBean> list = new ArrayList<>();
		JSONArray priArray = null;
		Map<String, List<Map<String, Object>>> resourceMap = DefaultResourceProvider
				.getInstance().getResourceMap().getDataLists();
		// Loads the provider's data lists from the application context when they are not loaded
		// yet, then reads them again.
		if (resourceMap == null) {
			DefaultResourceProvider.getInstance().loadResourToMap(ShowSelfApp.getAppContext());
			resourceMap = DefaultResourceProvider.getInstance()
					.getResourceMap().getDataLists();
		}
		List<Map<String, Object>> vipPriList = resourceMap.get("vipPrivileges");
		// The list of maps is turned into JSON text and parsed again so entries can be read with
		// the opt accessors.
		String vipPriJson = JsonUtil.toJson(vipPriList);

		try {
			priArray = NBSJSONArrayInstrumentation.init(vipPriJson);
			for (int i = 0; i < priArray.length(); i++) {
				JSONObject object = priArray.optJSONObject(i);
				VipDesBean vipDesBean = new VipDesBean();
				int vipCheckInt = object.optInt("vip");
				if (vipCheckInt == levelId) {
					vipDesBean.note = object.optString("note");
					vipDesBean.orderId = object.optInt("orderId");
					list.add(vipDesBean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Collections.sort is stable, so entries with equal orderId keep their data-list order.
		// After a JSON error above, the entries matched so far are still sorted and returned.
		if (list.size() > 0) {
			// 对数据进行排序
			Collections.sort(list, new Comparator<VipDesBean>() {
				@Override
				public int compare(VipDesBean lhs, VipDesBean rhs) {
					if (lhs.orderId > rhs.orderId) {
						return 1;
					} else if (lhs.orderId < rhs.orderId) {
						return -1;
					} else {
						return 0;
					}
				}
			});
		}

		ArrayList<String> noteList = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			noteList.add(list.get(i).note);
		}
		return noteList;
	}

	/**
	 * Reads the emoji array into beans with code and url. A missing or empty array gives an empty
	 * list, never null.
	 */
	public static ArrayList<EmojiBean> jsonToBean(JSONObject jsonObject) {

		ArrayList<EmojiBean> emojiBeans = new ArrayList<>();
		JSONArray data_array = jsonObject.optJSONArray("emoji");

		if (data_array != null) {

			if (data_array.length() > 0) {


				for (int j = 0; j < data_array.length(); j++) {

					EmojiBean emojiBean = new EmojiBean();
					JSONObject item = data_array.optJSONObject(j);
					emojiBean.setCode(item.optString("code"));
					emojiBean.setUrl(item.optString("url"));


					emojiBeans.add(emojiBean);

				}
			}
		}

		return emojiBeans;
	}

}
