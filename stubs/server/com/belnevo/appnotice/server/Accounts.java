// Stand-in for the app's own backend (an in-memory HTTP server), for tests and LaunchApp only.
package com.belnevo.appnotice.server;

import static com.belnevo.appnotice.server.BackendServer.fail;
import static com.belnevo.appnotice.server.BackendServer.ok;
import static com.belnevo.appnotice.server.BackendServer.status;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/** Members, sessions, SMS codes, WeChat bindings, profile, dictionaries, settings, adverts and albums. */
public class Accounts {

	static final String F = "/ann/front", DIC = F + "/dicdata/show/";
	static final String[] SETTING_CODES = { "NEW_ANN_MSG", "SOUNT_MSG", "VIBRATION_MSG", "COME_ANN_MSG", "SYS_MSG",
			"STRANGER_MSG", "FRIEND_MSG", "MAIL_MSG", "REG_ANN_MSG" };
	static final String[] OPTION_NAMES = { "SYS_Query_Sex", "SYS_Query_Address", "SYS_Query_Occ", "SYS_Query_Price" };
	/** Occupation dictionary: name, value ("否" = needs neither order place nor price). */
	static final String[][] OCCUPATIONS = { { "模特", "是" }, { "演员", "是" }, { "摄影师", "是" }, { "化妆师", "是" },
			{ "主持人", "是" }, { "歌手", "是" }, { "舞者", "是" }, { "礼仪", "是" }, { "经纪人", "否" } };
	static final String[][] PROVINCES = { { "北京", "北京" }, { "上海", "上海" }, { "天津", "天津" }, { "重庆", "重庆" },
			{ "广东", "广州", "深圳", "珠海", "东莞" }, { "浙江", "杭州", "宁波", "温州" }, { "江苏", "南京", "苏州", "无锡" },
			{ "四川", "成都", "绵阳" }, { "湖北", "武汉", "宜昌" }, { "福建", "福州", "厦门" } };
	static final int MAX_OCCS = 3, MAX_AREAS = 3;

	final BackendServer s;
	final List<Member> members = new ArrayList<Member>();
	final Map<String, String> smsCodes = new HashMap<String, String>();
	/** WeChat profiles by openId: {openId, name, headimgurl}. */
	final Map<String, Map<String, Object>> weChat = new HashMap<String, Map<String, Object>>();
	final List<String> devices = new ArrayList<String>();
	final List<Map<String, Object>> images = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> adverts = new ArrayList<Map<String, Object>>();
	final Map<String, List<Map<String, Object>>> dicts = new LinkedHashMap<String, List<Map<String, Object>>>();
	final Random random = new Random();
	private int imageSeq, advertSeq;
	private Map<String, Object> version;

	public Accounts(BackendServer s) {
		this.s = s;
		dict("heightDictList", "cm", 150, 195, 1, 165);
		dict("weightDictList", "kg", 40, 90, 1, 50);
		dict("BusttDictList", "cm", 70, 110, 1, 84);
		dict("WaistlineDictList", "cm", 50, 90, 1, 62);
		dict("HipDictList", "cm", 70, 110, 1, 88);
		dict("shoulder", "cm", 30, 50, 1, 38);
		dict("armDictList", "cm", 50, 75, 1, 60);
		dict("legDictList", "cm", 70, 110, 1, 90);
		dict("shoesCodeDictList", "EUR", 34, 46, 1, 38);
		dict("CupDictList", "", "A", "B", "C", "D", "E", "F");
		dict("hairDictList", "", "黑色", "棕色", "金色", "红色", "灰色", "其他");
		for (final String name : dicts.keySet())
			s.on(DIC + name + "/json", r -> ok(dicts.get(name)));
		s.on(DIC + "memberPositionNum/json", r -> ok(value(MAX_OCCS)));
		s.on(DIC + "memberAddressNum/json", r -> ok(value(MAX_AREAS)));
		s.on(DIC + "occupationList/json", r -> ok(occupations(r.me())));
		s.on(DIC + "occupation/list", r -> ok(occupations(null)));
		s.on(DIC + "area/json", r -> ok(areas(!"01".equals(r.p("type")))));
		s.on(DIC + "my/area/json", r -> ok(areas(true)));
		s.on(DIC + "city/json", r -> ok(cities(r.p("provinceName"))));

		s.on(F + "/modify/sendMsg", this::sendMsg);
		s.on(F + "/register/login/account/pwd/register", this::registerEndpoint);
		s.on(F + "/register/login/login", this::login);
		s.on(F + "/register/login/check/login", r -> r.me() == null ? fail("未登录") : ok(r.me().loginData()));
		s.on(F + "/register/login/validate", r -> r.me() == null ? fail("未登录") : ok(r.me().loginData()));
		s.on(F + "/register/login/logout", r -> {
			r.logout();
			return ok(null);
		});
		s.on(F + "/register/login/getUserInfo", this::weChatLogin);
		s.on(F + "/register/login/skip", this::skip);
		s.on(F + "/register/login/find/user/info", r -> {
			Member m = r.p("memberId") == null || r.p("memberId").isEmpty() ? r.me() : byId(r.p("memberId"));
			return m == null ? fail("用户不存在") : ok(m.loginData());
		});
		s.on(F + "/query/annMember", this::memberInfo);
		s.on(F + "/announcement/active/user", r -> {
			String imei = r.p("imei");
			if (imei == null || imei.isEmpty())
				return fail("设备号为空");
			if (!devices.contains(imei))
				devices.add(imei);
			if (r.me() != null)
				r.me().imei = imei;
			return ok(null);
		});
		s.on(F + "/announcement/app/version", r -> ok(version == null || version.get("version").equals(r.p("version")) ? null : version));

		s.on(F + "/perfect/name", this::perfectName);
		String[][] fields = { { "stageName", "name" }, { "contact", "mobile", "email", "weChatNo", "otherContact" },
				{ "remark", "remark" }, { "videoLink", "videoLink" }, { "jobExp", "jobExp" }, { "height", "height" },
				{ "weight", "weight" }, { "bwh", "bust", "waistline", "hip" }, { "cup", "cup" },
				{ "shoulderBreadth", "shoulderBreadth" }, { "armWidth", "armWidth" }, { "legLength", "legLength" },
				{ "shoeSize", "shoeSize" }, { "hairColor", "hairColor" } };
		for (String[] f : fields)
			s.on(F + "/perfect/" + f[0], r -> perfect(r, Arrays.copyOfRange(f, 1, f.length), null));
		s.on(F + "/query/authentication/personal",
				r -> perfect(r, new String[] { "realName", "sex", "idCard", "idCardDate" }, "7"));
		s.on(F + "/query/authentication/mechanism",
				r -> perfect(r, new String[] { "realName", "sex", "idCard", "idCardDate", "commpany", "position" }, "8"));
		s.on(F + "/perfect/occName", this::perfectOccs);
		s.on(F + "/perfect/price", this::perfectPrice);
		s.on(F + "/query/occs/prices", r -> r.me() == null ? fail("请先登录") : ok(memberOccs(r.me())));
		s.on(F + "/perfect/memberArea", this::perfectAreas);

		s.on(F + "/query/my/setting", r -> r.me() == null ? fail("请先登录") : ok(settings(r.me())));
		s.on(F + "/announcement/my/setting", r -> {
			Member m = r.me();
			if (m == null)
				return fail("请先登录");
			if (!Arrays.asList(SETTING_CODES).contains(r.p("code")))
				return fail("未知的设置项");
			m.settings.put(r.p("code"), "0".equals(r.p("value")) ? "0" : "1");
			return ok(settings(m));
		});
		s.on(F + "/query/search", r -> r.me() == null ? fail("请先登录") : ok(options(r.me())));
		s.on(F + "/perfect/search", this::perfectSearch);
		s.on(F + "/link/list/json", r -> ok(adverts));

		s.on(F + "/image/uploadImage", this::uploadImage);
		s.on(F + "/image/uploadHeadPic", r -> {
			Member m = r.me();
			Req.Upload u = upload(r);
			if (m == null || u == null)
				return m == null ? fail("请先登录") : fail("没有上传文件");
			m.headimgurl = s.saveUpload(u);
			return ok(m.headimgurl);
		});
		s.on(F + "/image/findImages", r -> r.me() == null ? fail("请先登录") : ok(album(r.me())));
		s.on(F + "/image/photo/number", r -> r.me() == null ? fail("请先登录")
				: ok(images(r.me(), "PHOTO").size() + images(r.me(), "ANN").size()));
		s.on(F + "/image/removeDirc", r -> {
			Member m = r.me();
			if (m == null)
				return fail("请先登录");
			for (String id : list(r.p("imgIds"))) {
				Map<String, Object> img = image(id);
				if (img != null && m.id.equals(img.get("memberId"))) {
					images.remove(img);
					s.removeUpload((String) img.get("imgUrl"));
				}
			}
			return ok(album(m));
		});
	}

	// ---- members and sessions ----

	public Member byId(String id) {
		for (Member m : members)
			if (m.id.equals(id))
				return m;
		return null;
	}

	public Member byAccount(String account) {
		for (Member m : members)
			if (m.account.equals(account))
				return m;
		return null;
	}

	public Member byOpenId(String openId) {
		for (Member m : members)
			if (!m.openId.isEmpty() && m.openId.equals(openId))
				return m;
		return null;
	}

	/** For tests: creates a member as the register endpoint would (profile not completed yet). */
	public Member register(String account, String password) {
		Member m = new Member();
		m.accounts = this;
		m.id = String.valueOf(members.size() + 1);
		m.userId = m.id;
		m.ytgId = String.valueOf(100000 + members.size() + 1);
		m.account = account;
		m.mobile = account;
		m.password = password;
		m.createDate = String.valueOf(System.currentTimeMillis());
		members.add(m);
		return m;
	}

	/** For tests: the last SMS code sent to the account (null if none is pending). */
	public String smsCode(String account) {
		return smsCodes.get(account);
	}

	/** For tests: the openId that the WeChat code exchange gives for this code ("<user>.<one-time part>"). */
	public String openIdOf(String code) {
		return "wx" + md5(code.split("\\.")[0]).substring(0, 26);
	}

	/** For tests: an operator's decision on a pending verification ("7" personal, "8" organisation). */
	public void verify(Member m, boolean pass) {
		if ("7".equals(m.state))
			m.state = pass ? "3" : "5";
		else if ("8".equals(m.state))
			m.state = pass ? "4" : "6";
	}

	private Object sendMsg(Req r) {
		String account = r.p("account");
		if (account == null || !account.matches("1\\d{10}"))
			return fail("请输入正确的手机号");
		if ("0".equals(r.p("state")) && byAccount(account) != null)
			return fail("该手机号已注册");
		smsCodes.put(account, String.format("%06d", random.nextInt(1000000)));
		return ok("");
	}

	private Object registerEndpoint(Req r) {
		String account = r.p("account"), password = r.p("password"), code = r.p("msg_code");
		if (account == null || account.isEmpty() || password == null || password.isEmpty())
			return fail("请输入手机号和密码");
		if (byAccount(account) != null)
			return fail("该手机号已注册");
		if (code == null || !code.equals(smsCodes.get(account)))
			return fail("验证码错误");
		smsCodes.remove(account);
		Member m = register(account, password);
		m.imei = nz(r.p("imei"));
		m.invitationCode = nz(r.p("invitationCode"));
		bind(m, r.p("wxOpenId"));
		r.login(m);
		return ok(m.loginData());
	}

	private Object login(Req r) {
		String account = r.p("account");
		if (account == null) {
			Member me = r.me();
			return me == null ? fail("未登录") : ok(me.loginData());
		}
		Member m = byAccount(account);
		if (m == null)
			return fail("用户不存在");
		if (!m.password.equals(r.p("password")))
			return fail("密码错误");
		if (r.p("alias") != null)
			m.imei = r.p("alias");
		bind(m, r.p("openId"));
		r.login(m);
		return ok(m.loginData());
	}

	private void bind(Member m, String openId) {
		if (openId == null || openId.isEmpty() || openId.equals("null"))
			return;
		Member old = byOpenId(openId);
		if (old != null)
			old.openId = "";
		m.openId = openId;
	}

	/** Stand-in for WeChat's code exchange: a stable openId, nickname and avatar derived from the code. */
	private Object weChatLogin(Req r) throws Exception {
		String code = r.p("code");
		if (code == null || code.isEmpty() || code.equals("null"))
			return fail("微信授权失败");
		// Only the part of the code before its first dot picks the openId, so a code gives the
		// same openId however often it is sent; WeChat's own code exchange asks WeChat's server
		// for the openId and accepts each code only once.
		String openId = openIdOf(code);
		Map<String, Object> wx = weChat.get(openId);
		if (wx == null) {
			wx = new LinkedHashMap<String, Object>();
			wx.put("openId", openId);
			wx.put("name", "微信用户" + openId.substring(2, 6));
			// The avatar is a generated single-colour PNG kept among this server's uploads,
			// whereas a WeChat profile links to the user's own picture on WeChat's servers.
			String url = "/upload/wx_" + openId + ".png";
			s.putUpload(url, png(Color.getHSBColor(Integer.parseInt(openId.substring(2, 4), 16) / 255f, 0.6f, 0.8f)));
			wx.put("headimgurl", "http://www.notice-app.example/ytg" + url);
			weChat.put(openId, wx);
		}
		Member m = byOpenId(openId);
		if (m == null) {
			Map<String, Object> extra = new HashMap<String, Object>();
			extra.put("map_android", wx);
			return ok(null, extra);
		}
		if (r.p("alias") != null)
			m.imei = r.p("alias");
		r.login(m);
		return status("login", "登录成功", m.loginData());
	}

	private Object skip(Req r) {
		Member m = r.me();
		if (m == null)
			return fail("请先登录");
		m.occs.clear();
		m.prices.clear();
		m.areas.clear();
		if ("0".equals(m.state))
			m.state = "1";
		return ok(null);
	}

	private Object memberInfo(Req r) {
		String key = r.p("memberId");
		Member m = byAccount(nz(key));
		if (m == null)
			m = byId(nz(key));
		if (m == null)
			return fail("用户不存在");
		Map<String, Object> info = m.annMember();
		Member me = r.me();
		if (me != null && me.remarkNames.containsKey(m.account))
			info.put("remarkName", me.remarkNames.get(m.account));
		return ok(info);
	}

	// ---- profile ----

	private Object perfectName(Req r) {
		Member m = r.me();
		if (m == null)
			return fail("请先登录");
		if (r.p("name") != null && !r.p("name").isEmpty())
			m.name = r.p("name");
		if (r.p("sex") != null)
			m.sex = r.p("sex");
		if (r.p("occName") != null && !r.p("occName").isEmpty()) {
			Object failed = setOccs(m, r.p("occName"));
			if (failed != null)
				return failed;
		}
		if ("0".equals(m.state))
			m.state = "1";
		return ok(m.loginData());
	}

	private Object perfect(Req r, String[] fields, String newState) throws Exception {
		Member m = r.me();
		if (m == null)
			return fail("请先登录");
		for (String f : fields)
			if (r.p(f) != null)
				Member.class.getField(f).set(m, r.p(f));
		if (newState != null)
			m.state = newState;
		return ok(m.annMember());
	}

	private Object perfectOccs(Req r) {
		Member m = r.me();
		if (m == null)
			return fail("请先登录");
		Object failed = setOccs(m, r.p("occName"));
		return failed != null ? failed : ok(memberOccs(m));
	}

	private Object setOccs(Member m, String occNames) {
		List<String> names = list(occNames);
		if (names.size() > MAX_OCCS)
			return fail("最多选择" + MAX_OCCS + "个职业");
		for (String n : names)
			if (occupation(n) == null)
				return fail("没有这个职业：" + n);
		m.occs.clear();
		m.occs.addAll(names);
		m.prices.keySet().removeIf(id -> !names.contains(OCCUPATIONS[Integer.parseInt(id) - 1][0]));
		return null;
	}

	private Object perfectPrice(Req r) {
		Member m = r.me();
		if (m == null)
			return fail("请先登录");
		List<String> ids = list(r.p("occIds")), low = list(r.p("startPrices")), high = list(r.p("endPrices"));
		if (ids.size() != low.size() || ids.size() != high.size())
			return fail("价格数据不完整");
		for (int i = 0; i < ids.size(); i++) {
			String[] occ = occupation(ids.get(i));
			if (occ == null || !m.occs.contains(occ[1]))
				return fail("您没有这个职业");
			m.prices.put(ids.get(i), new String[] { low.get(i), high.get(i) });
		}
		return ok(memberOccs(m));
	}

	private Object perfectAreas(Req r) {
		Member m = r.me();
		if (m == null)
			return fail("请先登录");
		List<String> provinces = list(r.p("provinces")), cities = list(r.p("citys"));
		if (provinces.size() != cities.size())
			return fail("接单地点不完整");
		if (provinces.size() > MAX_AREAS)
			return fail("最多填写" + MAX_AREAS + "个接单地点");
		m.areas.clear();
		for (int i = 0; i < provinces.size(); i++)
			m.areas.add(new String[] { provinces.get(i), cities.get(i) });
		return ok(m.memberAreas());
	}

	private Object perfectSearch(Req r) {
		Member m = r.me();
		if (m == null)
			return fail("请先登录");
		String[] names = nz(r.p("propertyNames")).split(","), values = nz(r.p("propertyValues")).split("_", -1);
		if (names.length != values.length)
			return fail("筛选条件不完整");
		for (int i = 0; i < names.length; i++)
			if (Arrays.asList(OPTION_NAMES).contains(names[i]))
				m.options.put(names[i], values[i]);
		return ok(options(m));
	}

	/** MemberOccBaseModel list of the member's occupations, with their prices. */
	List<Map<String, Object>> memberOccs(Member m) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (String name : m.occs) {
			String[] occ = occupation(name);
			Map<String, Object> o = occ(occ, 1);
			String[] price = m.prices.get(occ[0]);
			Map<String, Object> p = new LinkedHashMap<String, Object>();
			p.put("occId", occ[0]);
			p.put("startPrice", price == null ? "" : price[0]);
			p.put("endPrice", price == null ? "" : price[1]);
			o.put("memberOccPriceBaseModel", p);
			l.add(o);
		}
		return l;
	}

	/** Remind settings as MemberBaseSettingModel list {code, value}; all on until changed. */
	public List<Map<String, Object>> settings(Member m) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (String c : SETTING_CODES) {
			Map<String, Object> e = new LinkedHashMap<String, Object>();
			e.put("code", c);
			e.put("value", m.settings.getOrDefault(c, "1"));
			l.add(e);
		}
		return l;
	}

	/** Notice filter options (OptionBaseModel); "-1" = no restriction until set. */
	public Map<String, Object> options(Member m) {
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		for (String n : OPTION_NAMES)
			o.put(n, m.options.getOrDefault(n, "-1"));
		return o;
	}

	// ---- dictionaries ----

	private void dict(String name, String unit, int from, int to, int step, int dflt) {
		List<String> names = new ArrayList<String>();
		for (int v = from; v <= to; v += step)
			names.add(String.valueOf(v));
		dict(name, unit, names.toArray(new String[0]));
		for (Map<String, Object> e : dicts.get(name))
			e.put("value", e.get("name").equals(String.valueOf(dflt)) ? "是" : "否");
	}

	private void dict(String name, String unit, String... names) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < names.length; i++) {
			Map<String, Object> e = new LinkedHashMap<String, Object>();
			e.put("name", names[i]);
			e.put("code", unit);
			e.put("value", i == 0 ? "是" : "否");
			l.add(e);
		}
		dicts.put(name, l);
	}

	private static Map<String, Object> value(int v) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("value", String.valueOf(v));
		return m;
	}

	/** By id ("1"...) or name: {id, name, value}. */
	static String[] occupation(String key) {
		for (int i = 0; i < OCCUPATIONS.length; i++)
			if (OCCUPATIONS[i][0].equals(key) || String.valueOf(i + 1).equals(key))
				return new String[] { String.valueOf(i + 1), OCCUPATIONS[i][0], OCCUPATIONS[i][1] };
		return null;
	}

	private static Map<String, Object> occ(String[] occ, int identify) {
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		o.put("id", occ[0]);
		o.put("name", occ[1]);
		o.put("value", occ[2]);
		o.put("identify", identify);
		return o;
	}

	private List<Map<String, Object>> occupations(Member me) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < OCCUPATIONS.length; i++)
			l.add(occ(occupation(OCCUPATIONS[i][0]), me != null && me.occs.contains(OCCUPATIONS[i][0]) ? 1 : 0));
		return l;
	}

	/** Provinces {name, code, leaf:[{name}]}; withAny adds the "不限" entries the filter screens offer. */
	private List<Map<String, Object>> areas(boolean withAny) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		if (withAny)
			l.add(area("不限", "不限"));
		for (String[] p : PROVINCES) {
			List<String> c = new ArrayList<String>(Arrays.asList(p));
			if (withAny && p.length > 2)
				c.add(1, "不限");
			l.add(area(c.toArray(new String[0])));
		}
		return l;
	}

	private static Map<String, Object> area(String... p) {
		Map<String, Object> a = new LinkedHashMap<String, Object>();
		a.put("name", p[0]);
		a.put("code", "");
		List<Map<String, Object>> leaf = new ArrayList<Map<String, Object>>();
		for (int i = 1; i < p.length; i++) {
			Map<String, Object> c = new LinkedHashMap<String, Object>();
			c.put("name", p[i]);
			c.put("code", "");
			leaf.add(c);
		}
		a.put("leaf", leaf);
		return a;
	}

	private List<Map<String, Object>> cities(String province) {
		for (Map<String, Object> a : areas(false))
			if (a.get("name").equals(province))
				return cast(a.get("leaf"));
		return new ArrayList<Map<String, Object>>();
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> cast(Object o) {
		return (List<Map<String, Object>>) o;
	}

	// ---- adverts and version (operator side) ----

	/** For tests/LaunchApp: an operator adds an advert; image null = a plain generated picture. */
	public Map<String, Object> addAdvert(byte[] image, String turnType, String link) throws Exception {
		Req.Upload u = new Req.Upload();
		u.fileName = "advert.png";
		u.bytes = image != null ? image : png(Color.getHSBColor(advertSeq * 0.3f, 0.5f, 0.9f));
		Map<String, Object> a = new LinkedHashMap<String, Object>();
		Map<String, Object> img = new LinkedHashMap<String, Object>();
		img.put("midImgUrl", s.saveUpload(u));
		a.put("id", String.valueOf(++advertSeq));
		a.put("img", img);
		a.put("turnType", turnType);
		a.put("link", link);
		adverts.add(a);
		return a;
	}

	/** For tests/LaunchApp: publishes an app version; app/version answers it to clients on another version. */
	public void setAppVersion(String versionName, String downloadUrl, String remark) {
		version = new LinkedHashMap<String, Object>();
		version.put("version", versionName);
		version.put("url", downloadUrl);
		version.put("remark", remark);
	}

	// ---- albums and uploads ----

	private Object uploadImage(Req r) {
		Member m = r.me();
		Req.Upload u = upload(r);
		if (m == null)
			return fail("请先登录");
		if (u == null)
			return fail("没有上传文件");
		String type = nz(r.p("imgType")), code = nz(r.p("code"));
		if (!Arrays.asList("PHOTO", "ANN", "INDIVIDUAL", "MECHANISM").contains(type))
			return fail("图片类型错误");
		if (!code.isEmpty())
			images.removeIf(i -> m.id.equals(i.get("memberId")) && type.equals(i.get("imgType")) && code.equals(i.get("code")));
		String url = s.saveUpload(u);
		Map<String, Object> img = new LinkedHashMap<String, Object>();
		img.put("id", String.valueOf(++imageSeq));
		img.put("imgUrl", url);
		img.put("smallImgUrl", url);
		img.put("imgType", type);
		img.put("businessId", nz(r.p("businessId")));
		img.put("code", code);
		img.put("memberId", m.id);
		img.put("createDate", String.valueOf(System.currentTimeMillis()));
		images.add(img);
		return ok(img);
	}

	/** For tests/LaunchApp: a plain generated picture in the member's album (type PHOTO public, ANN private). */
	public Map<String, Object> addImage(Member m, String type) throws Exception {
		Map<String, Object> img = new LinkedHashMap<String, Object>();
		Req.Upload u = new Req.Upload();
		u.fileName = "album.png";
		u.bytes = png(Color.getHSBColor(imageSeq * 0.15f, 0.4f, 0.9f));
		img.put("id", String.valueOf(++imageSeq));
		img.put("imgUrl", s.saveUpload(u));
		img.put("smallImgUrl", img.get("imgUrl"));
		img.put("imgType", type);
		img.put("businessId", "");
		img.put("code", "");
		img.put("memberId", m.id);
		img.put("createDate", String.valueOf(System.currentTimeMillis()));
		images.add(img);
		return img;
	}

	private static Req.Upload upload(Req r) {
		return r.files.isEmpty() ? null : r.files.containsKey("file2") ? r.files.get("file2") : r.files.values().iterator().next();
	}

	public Map<String, Object> image(String id) {
		for (Map<String, Object> i : images)
			if (i.get("id").equals(id))
				return i;
		return null;
	}

	/** The member's album images of a type (PHOTO public, ANN private): those not attached to a business record. */
	public List<Map<String, Object>> images(Member m, String type) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> i : images)
			if (m.id.equals(i.get("memberId")) && type.equals(i.get("imgType")) && "".equals(i.get("businessId")))
				l.add(i);
		return l;
	}

	/** ImageListModel {PHOTO:[...], ANN:[...]}. */
	private Map<String, Object> album(Member m) {
		Map<String, Object> a = new LinkedHashMap<String, Object>();
		a.put("PHOTO", images(m, "PHOTO"));
		a.put("ANN", images(m, "ANN"));
		return a;
	}

	// ---- helpers ----

	/** Splits a ","-list, dropping empty items. */
	static List<String> list(String s) {
		List<String> l = new ArrayList<String>();
		if (s != null)
			for (String x : s.split(","))
				if (!x.trim().isEmpty())
					l.add(x.trim());
		return l;
	}

	static String nz(String s) {
		return s == null ? "" : s;
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static byte[] png(Color c) throws Exception {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 64; y++)
			for (int x = 0; x < 64; x++)
				img.setRGB(x, y, c.getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
