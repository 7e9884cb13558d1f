// Stand-in for the app's own backend (an in-memory HTTP server), for tests and LaunchApp only.
package com.belnevo.appnotice.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

/** A member: the non-transient fields are the keys of the app's MemberInfoModel JSON. */
public class Member {

	private static final Gson GSON = new Gson();

	public String id = "", userId = "", account = "", name = "", realName = "", sex = "", mobile = "", email = "",
			weChatNo = "", otherContact = "", headimgurl = "", remark = "", jobExp = "", videoLink = "",
			height = "", weight = "", bust = "", waistline = "", hip = "", cup = "", shoulderBreadth = "",
			armWidth = "", legLength = "", shoeSize = "", hairColor = "", state = "0", highRate = "",
			idCard = "", idCardDate = "", commpany = "", position = "", createDate = "";
	// state: "0" profile not completed, "1" completed; verification "3"/"4" passed, "5"/"6" failed, "7"/"8" pending
	public transient String password = "", openId = "", imei = "", registrationId = "", ytgId = "",
			invitationCode = "";
	/** Chosen occupation names, in order. */
	public transient List<String> occs = new ArrayList<String>();
	/** Order prices by occupation id: {startPrice, endPrice}. */
	public transient Map<String, String[]> prices = new LinkedHashMap<String, String[]>();
	/** Order places: {province, city}. */
	public transient List<String[]> areas = new ArrayList<String[]>();
	/** Remind settings code -> "1"/"0". */
	public transient Map<String, String> settings = new LinkedHashMap<String, String>();
	/** Notice filter options SYS_Query_* -> value. */
	public transient Map<String, String> options = new LinkedHashMap<String, String>();
	/** This member's remark names for others, by their account. */
	public transient Map<String, String> remarkNames = new LinkedHashMap<String, String>();
	transient Accounts accounts;

	/** MemberInfoModel JSON. */
	@SuppressWarnings("unchecked")
	public Map<String, Object> annMember() {
		Map<String, Object> m = GSON.fromJson(GSON.toJsonTree(this), LinkedHashMap.class);
		m.put("occs", String.join(",", occs));
		List<String> cities = new ArrayList<String>();
		for (String[] a : areas)
			cities.add(a[1].isEmpty() || a[1].equals("不限") ? a[0] : a[1]);
		m.put("areaCity", String.join(",", cities));
		m.put("remarkName", name);
		m.put("imgList", accounts.images(this, "PHOTO"));
		return m;
	}

	/** LoginBaseModel JSON. */
	public Map<String, Object> loginData() {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("account", account);
		m.put("name", name);
		m.put("memberId", id);
		m.put("ytgId", ytgId);
		m.put("state", "0".equals(state) ? "0" : "1");
		m.put("annMember", annMember());
		m.put("annMemberOcc", accounts.memberOccs(this));
		m.put("annMemberArea", areas.isEmpty() ? null : memberAreas()); // no places: no list, as the app reads it
		return m;
	}

	/** MemberOrderAddressBaseModel list. */
	public List<Map<String, Object>> memberAreas() {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (String[] a : areas) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("province", a[0]);
			m.put("city", a[1]);
			l.add(m);
		}
		return l;
	}
}
