// Stand-in for the app's own backend (an in-memory HTTP server), for tests and LaunchApp only.
package com.belnevo.appnotice.server;

import static com.belnevo.appnotice.server.BackendServer.fail;
import static com.belnevo.appnotice.server.BackendServer.ok;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** Notices, positions, contacts, sign-ups (one state machine driven by both sides), collections, payments, evaluations and the messages sign-up changes produce. */
public class Notices {

	static final String P = "/ann/front/announcement/";
	/** Sign-up states: 0 draft, 1 signed up, 2 hold, 3 invited to interview, 4 interview accepted, 5 interview refused, 6 asked to confirm, 7 confirmed, 8 confirmation refused, 9 quit, 10 cancelled, 11 rejected, 12 evaluated. */
	static final String[] WORDS = { "", "已报名", "待定", "邀请面试", "已同意面试", "已拒绝面试", "待确认", "已确认", "已拒绝通告", "已退出通告",
			"已取消报名", "未通过", "已评价" };
	static final String LIVE = "1,2,3,4,5,6,7,8,9,12";

	static class Notice {
		String id, memberId, type = "USER", name = "", province = "", city = "", startTime = "", endTime = "", remark = "";
		long startDate, endDate, stopReg, createDate;
		boolean revoked, draft = true;
		List<Position> positions = new ArrayList<Position>();
		List<Contact> contacts = new ArrayList<Contact>();
		final List<Map<String, String>> explains = new ArrayList<Map<String, String>>();
	}

	static class Position {
		String id, annId, name, num, sex, price, isInterview, remark, isCloseReg = "0";
	}

	static class Contact {
		String id, propertyName, propertyValue, showWord, code;
	}

	static class SignUp {
		String id, annId, positonId, memberIda, memberIdb, price = "", videoLink = "", remark = "", state = "0",
				interviewPlace = "", interviewDate = "", interviewTime = "", interviewRemark = "", activityDate = "",
				effectiveTime = "", interviewStartTime = "", interviewEndTime = "", payPrice = "", payRemark = "",
				payTime = "", paymentState = "0";
		long interviewStartDate, interviewEndDate, createDate;
		boolean hidden;
		Eval evalA, evalB;
		final List<String> history = new ArrayList<String>();
		final List<Map<String, Object>> imgs = new ArrayList<Map<String, Object>>();
	}

	static class Eval {
		String id, annId, signUpId, raterId, rateeId, evaluated, content;
		long createDate;
	}

	static class Trade {
		String id, signUpId, payerId, receiverId, price, remark;
		long createDate;
	}

	final BackendServer s;
	final List<Notice> notices = new ArrayList<Notice>();
	final List<SignUp> signUps = new ArrayList<SignUp>();
	final List<Eval> evals = new ArrayList<Eval>();
	final List<Trade> trades = new ArrayList<Trade>();
	final Map<String, List<String>> collects = new LinkedHashMap<String, List<String>>();
	final Map<String, List<Contact>> templates = new LinkedHashMap<String, List<Contact>>();
	final List<String> payEnabled = new ArrayList<String>();
	final List<Map<String, String>> mails = new ArrayList<Map<String, String>>();
	private final Map<String, BackendServer.Handler> handlers = new LinkedHashMap<String, BackendServer.Handler>();
	private int seq;

	public Notices(BackendServer s) {
		this.s = s;
		on("get/annId", r -> {
			Notice n = new Notice();
			n.id = id();
			n.memberId = need(r).id;
			notices.add(n);
			return ok(n.id);
		});
		on("add/user/ann", r -> ok(save(need(r), r.params)));
		on("list/json", r -> {
			Member me = r.me();
			Map<String, String> opt = me == null ? new LinkedHashMap<String, String>() : me.options;
			if (r.p("propertyNames") != null && r.p("propertyValues") != null) {
				opt = new LinkedHashMap<String, String>();
				String[] k = r.p("propertyNames").split(","), v = r.p("propertyValues").split("_", -1);
				for (int i = 0; i < k.length && i < v.length; i++)
					opt.put(k[i], v[i]);
			}
			List<Object> l = new ArrayList<Object>();
			for (Notice n : newest())
				if (!n.revoked && System.currentTimeMillis() <= n.stopReg && matches(n, opt, me))
					l.add(view(n, me, null));
			return ok(page(l, r));
		});
		on("single/ann", r -> ok(view(notice(r.p("annId")), r.me(), null)));
		on("query/ann/list", r -> {
			Member me = need(r);
			List<Object> l = new ArrayList<Object>();
			for (Notice n : newest())
				if (n.memberId.equals(me.id))
					l.add(view(n, me, null));
			return ok(page(l, r));
		});
		on("get/contact", r -> {
			Member me = need(r);
			String annId = r.p("annId");
			List<Object> l = new ArrayList<Object>();
			for (Contact c : annId == null || annId.isEmpty() ? template(me) : notice(annId).contacts)
				l.add(contact(c));
			return ok(l);
		});
		on("save/contact", r -> {
			Member me = need(r);
			List<Contact> all = new ArrayList<Contact>(template(me));
			for (Notice n : notices)
				if (n.memberId.equals(me.id))
					all.addAll(n.contacts);
			for (Contact c : all)
				if (c.id.equals(r.p("contactId"))) {
					c.code = "1".equals(r.p("code")) ? "1" : "0";
					return ok(null);
				}
			return fail("联系方式不存在");
		});
		on("append/anno/remark", r -> {
			Notice n = own(r);
			String remark = trim(r.p("remark"));
			if (remark.isEmpty())
				return fail("请填写补充说明");
			Map<String, String> e = new LinkedHashMap<String, String>();
			e.put("createDate", "" + System.currentTimeMillis());
			e.put("remark", remark);
			n.explains.add(e);
			return ok(null);
		});
		on("delayed/Stopreg", r -> {
			Notice n = own(r);
			long t = time(r.p("stopReg") != null ? r.p("stopReg") : trim(r.p("regDate")) + trim(r.p("regTime")));
			if (t < 0)
				return fail("截止时间格式不正确");
			n.stopReg = t;
			return ok(null);
		});
		on("open/close/anno", r -> {
			Notice n = own(r);
			String[] ids = trim(r.p("position_ids")).split(","), st = trim(r.p("states")).split(",");
			for (int i = 0; i < ids.length; i++)
				for (Position p : n.positions)
					if (p.id.equals(ids[i]))
						p.isCloseReg = i < st.length && "1".equals(st[i]) ? "1" : "0";
			return ok(null);
		});
		on("revocation/anno", r -> {
			Notice n = own(r);
			n.revoked = true;
			for (SignUp u : signUps)
				if (u.annId.equals(n.id) && in(u.state, LIVE))
					tell(u.memberIda, n, "SYS", "通告已撤销");
			return ok(null);
		});
		on("add/collenct", r -> {
			List<String> c = collected(need(r));
			String id = notice(r.p("annId")).id;
			c.remove(id);
			c.add(0, id);
			return ok(null);
		});
		on("cancel/collenct", r -> {
			collected(need(r)).remove(r.p("annId"));
			return ok(null);
		});
		on("my/collectionannlist", r -> {
			Member me = need(r);
			List<Object> l = new ArrayList<Object>();
			for (String id : collected(me))
				l.add(view(notice(id), me, null));
			return ok(page(l, r));
		});

		// participant side
		on("get/signupUUID", r -> {
			Member me = need(r);
			SignUp u = draft(me, r.p("positonId"));
			signUps.add(u);
			return ok(u.id);
		});
		on("bSignUp", r -> {
			Member me = need(r);
			SignUp u = null;
			for (SignUp x : signUps)
				if (x.id.equals(r.p("annAnnoMembId")) && x.memberIda.equals(me.id) && x.state.equals("0"))
					u = x;
			if (u == null || !u.positonId.equals(r.p("positonId"))) {
				u = draft(me, r.p("positonId"));
				signUps.add(u);
			} else
				draft(me, u.positonId);
			Position p = position(u.positonId);
			String price = trim(r.p("price"));
			if ("-1".equals(p.price) && (price.isEmpty() || price.equals("-1")))
				return fail("请填写自报价");
			u.price = price.isEmpty() || price.equals("-1") ? p.price : price;
			u.videoLink = trim(r.p("videoLink"));
			u.remark = trim(r.p("remark"));
			u.createDate = System.currentTimeMillis();
			move(u, "1");
			tell(u.memberIdb, notice(u.annId), "ANN", name(me) + "报名了" + p.name);
			return ok(null);
		});
		participantAction("bCancle/signup", "1,2,3,4,6,7", "10", "取消了报名");
		participantAction("bCancle/undetermined", "2", "1", "取消了待定");
		participantAction("bAgree/interview", "3", "4", "同意面试");
		participantAction("bRefuse/interview", "3", "5", "拒绝面试");
		participantAction("bConfirm/announcement", "6", "7", "确认了通告");
		participantAction("bRefuse/announcement", "6", "8", "拒绝了通告");
		participantAction("bRefuse/announcement/invite", "7", "9", "退出了通告");
		participantAction("bDelete/signup", "5,6,8,9,10,11", null, null);
		participantAction("bDelete/announcement", "5,6,8,9,10,11", null, null);
		on("bchange/annState", r -> {
			String[] map = { "10001", "bCancle/signup", "10032", "bCancle/signup", "10002", "bDelete/signup", "10006",
					"bDelete/signup", "10010", "bDelete/signup", "10003", "bCancle/undetermined", "10004", "bAgree/interview",
					"10005", "bRefuse/interview", "10009", "bRefuse/interview", "10007", "bConfirm/announcement", "10008",
					"bRefuse/announcement" };
			String code = r.p("annHandleState");
			if ("10013".equals(code) || "10014".equals(code)) {
				r.params.put("annId", signUp(r.p("ann_anno_memb_id")).annId);
				return handle(code.equals("10013") ? "add/collenct" : "cancel/collenct", r);
			}
			for (int i = 0; i < map.length; i += 2)
				if (map[i].equals(code))
					return handle(map[i + 1], r);
			return fail("不支持的操作");
		});
		on("bEvaluate", r -> {
			Member me = need(r);
			SignUp u = mineRecord(r, me);
			if (!u.state.equals("7") || u.evalB != null)
				return fail("当前状态不能评价");
			String v = trim(r.p("evaluated"));
			if (!in(v, "5,3,1"))
				return fail("请选择评价");
			u.evalB = eval(u, me.id, u.memberIdb, v, trim(r.p("evaluatedContent")));
			move(u, "12");
			tell(u.memberIdb, notice(u.annId), "ANN", name(me) + "评价了通告");
			return ok(null);
		});
		for (int i = 1; i <= 4; i++) {
			final int tab = i;
			on("bQuery/" + new String[] { "signup", "undetermined", "interview", "confirm" }[i - 1], r -> mySignUps(r, tab));
		}
		on("bQuery/anno", r -> mySignUps(r, r.pInt("state", 1)));
		s.on("/ann/front/query/last/anno/photo", r -> ok(images(signUp(r.p("annAnnoMembId")))));
		s.on("/ann/front/image/batch/uploadImg", r -> {
			Member me = need(r);
			SignUp u = mineRecord(r, me);
			List<Map<String, Object>> added = new ArrayList<Map<String, Object>>();
			for (String id : trim(r.p("imgIds")).split(","))
				for (Map<String, Object> img : s.accounts.images)
					if (!id.isEmpty() && id.equals(String.valueOf(img.get("id"))) && !images(u).contains(img)) {
						u.imgs.add(img);
						added.add(img);
					}
			return ok(added);
		});

		// publisher side
		on("annApply", r -> members(r, "1"));
		on("undetermined/member", r -> members(r, "2"));
		on("interview/member", r -> members(r, "3,4,5"));
		on("affirm/member", r -> members(r, "6,7,8,9,12"));
		publisherAction("join/undetermined", "1", "2", "您已被加入待定名单", null);
		publisherAction("cancle/undetermined", "2", "1", "您已被移出待定名单", null);
		publisherAction("update/noAccess", "1,2,3,4,5,6,7,8,9,12", "11", "您的报名未通过", null);
		on("invite/interview", r -> {
			long t = time(r.p("interviewDate"));
			if (t < 0 || trim(r.p("interviewPlace")).isEmpty())
				return fail("请填写面试时间和地点");
			String when = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
			return act(r, "1,2", "3", "邀请您面试：" + when + " " + r.p("interviewPlace"), u -> {
				u.interviewDate = r.p("interviewDate");
				u.interviewTime = when;
				u.interviewPlace = r.p("interviewPlace");
				u.interviewRemark = trim(r.p("interviewRemark"));
			});
		});
		on("cancle/interview", r -> {
			Member me = need(r);
			for (SignUp u : picks(r, me, "ann_memb_ids", "3,4,5", false, false)) {
				String back = "1";
				for (String h : u.history)
					if (in(h, "1,2"))
						back = h;
				move(u, back);
				tell(u.memberIda, notice(u.annId), "ANN", "面试邀请已取消");
			}
			return ok(null);
		});
		on("direct/affirm/invite", r -> confirm(r, "1,2"));
		on("affirm/invite", r -> confirm(r, "4"));
		on("aSent/email", r -> {
			Member me = need(r);
			String to = trim(r.p("email"));
			if (!to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
				return fail("邮箱格式不正确");
			StringBuilder body = new StringBuilder();
			String subject = "";
			for (SignUp u : picks(r, me, "annAnnoMembIds", null, false, false)) {
				Member m = s.accounts.byId(u.memberIda);
				subject = "通告《" + notice(u.annId).name + "》报名人员";
				body.append(name(m)).append(" ").append(position(u.positonId).name).append(" ").append(m.sex)
						.append(" 身高").append(m.height).append(" 报价").append(u.price)
						.append("1".equals(r.p("isContainMobile")) ? " 电话" + m.mobile : "").append("\n");
			}
			Map<String, String> mail = new LinkedHashMap<String, String>();
			put(mail, "to", to, "subject", subject, "body", body.toString());
			mails.add(mail);
			return ok(null);
		});
		on("aEvaluate/check", r -> {
			picks(r, need(r), "ann_memb_ids", "7,12", true, false);
			return ok(null);
		});
		on("aEvaluate", r -> {
			Member me = need(r);
			List<SignUp> l = picks(r, me, "ann_memb_ids", "7,12", true, false);
			String[] vs = trim(r.p("evaluateds")).split(",", -1), cs = trim(r.p("evaluatedContents")).split("_", -1);
			for (int i = 0; i < l.size(); i++)
				if (i >= vs.length || !in(vs[i], "5,3,1"))
					return fail("请选择评价");
			for (int i = 0; i < l.size(); i++) {
				SignUp u = l.get(i);
				u.evalA = eval(u, me.id, u.memberIda, vs[i], i < cs.length ? cs[i] : "");
				tell(u.memberIda, notice(u.annId), "ANN", "发布方已评价您");
			}
			return BackendServer.status("success", "评价成功", null);
		});
		on("pay/check", r -> {
			Member me = need(r);
			if (!payEnabled.contains(me.id))
				return fail("支付功能未开通");
			picks(r, me, "ann_memb_ids", "7,12", false, true);
			return ok(null);
		});
		on("ann/pay", r -> {
			Member me = need(r);
			if (!payEnabled.contains(me.id))
				return fail("支付功能未开通");
			List<SignUp> l = picks(r, me, "ann_memb_ids", "7,12", false, true);
			String[] ps = trim(r.p("prices")).split(",", -1), rs = trim(r.p("payRemarks")).split("_", -1);
			for (int i = 0; i < l.size(); i++)
				if (i >= ps.length || !ps[i].trim().matches("\\d+(\\.\\d+)?"))
					return fail("付款金额不正确");
			for (int i = 0; i < l.size(); i++) {
				SignUp u = l.get(i);
				Trade t = new Trade();
				t.id = id();
				t.signUpId = u.id;
				t.payerId = me.id;
				t.receiverId = u.memberIda;
				t.price = u.payPrice = ps[i].trim();
				t.remark = u.payRemark = i < rs.length ? rs[i] : "";
				t.createDate = System.currentTimeMillis();
				u.payTime = "" + t.createDate;
				u.paymentState = "1";
				trades.add(t);
				tell(u.memberIda, notice(u.annId), "ANN", "发布方已付款：" + t.price);
			}
			return ok(null);
		});

		// records, totals, evaluations
		on("my/pay/record", r -> trades(r, true));
		on("my/collection/record", r -> trades(r, false));
		on("my/pay/total", r -> ok(total(need(r), true)));
		on("my/collection/total", r -> ok(total(need(r), false)));
		on("evaluation/my/list", r -> evals(r, false));
		on("my/evaluation/list", r -> evals(r, true));
		on("evaluation/my/num", r -> evalNum(r, false));
		on("my/evaluation/num", r -> evalNum(r, true));
	}

	// ---- admin (tests and LaunchApp)

	/** Publishes a notice for the member as add/user/ann would, from the same form parameters; returns its id. */
	public String publish(String memberId, Map<String, String> params) throws Exception {
		synchronized (s) {
			return save(s.accounts.byId(memberId), params);
		}
	}

	/** Publishes a notice in the city (and its province) running from today for a week, sign-up open for six days; positionsJson as the app's `positons`. */
	public String publish(String memberId, String name, String city, String positionsJson) throws Exception {
		SimpleDateFormat d = new SimpleDateFormat("yyyy年MM月dd日");
		long now = System.currentTimeMillis(), day = 24 * 3600 * 1000L;
		Map<String, String> p = new LinkedHashMap<String, String>();
		put(p, "name", name, "city", city, "str_startDate", d.format(new Date(now)),
				"str_endDate", d.format(new Date(now + 7 * day)), "str_startTime", "09:00:00",
				"str_endTime", "18:00:00", "str_stopReg", d.format(new Date(now + 6 * day)) + "23:59:00",
				"positons", positionsJson);
		for (String[] a : Accounts.PROVINCES)
			if (Arrays.asList(a).lastIndexOf(city) > 0)
				p.put("province", a[0]);
		return publish(memberId, p);
	}

	public void enablePayment(String memberId) {
		synchronized (s) {
			payEnabled.add(memberId);
		}
	}

	/** Mails aSent/email recorded (never sent): to, subject, body. */
	public List<Map<String, String>> recordedMails() {
		return mails;
	}

	// ---- notices

	String save(Member me, Map<String, String> p) throws Exception {
		Notice n = null;
		for (Notice x : notices)
			if (x.id.equals(p.get("id")))
				n = x;
		if (n != null && !n.memberId.equals(me.id))
			throw err("无权修改该通告");
		String name = trim(p.get("name"));
		long start = time(p.get("str_startDate")), end = time(p.get("str_endDate")), stop = time(p.get("str_stopReg"));
		Position[] ps = parse(p.get("positons"), Position[].class);
		Contact[] cs = parse(p.get("contacts"), Contact[].class);
		if (name.isEmpty())
			throw err("请填写通告名称");
		if (start < 0 || end < 0 || stop < 0)
			throw err("日期格式不正确");
		if (end < start)
			throw err("结束日期不能早于开始日期");
		if (ps.length == 0)
			throw err("请添加招募职位");
		if (n == null) {
			n = new Notice();
			n.id = id();
			n.memberId = me.id;
			notices.add(n);
		}
		if (n.draft)
			n.createDate = System.currentTimeMillis();
		n.draft = false;
		if (p.get("type") != null)
			n.type = p.get("type");
		n.name = name;
		n.startDate = start;
		n.endDate = end;
		n.stopReg = stop;
		n.startTime = trim(p.get("str_startTime"));
		n.endTime = trim(p.get("str_endTime"));
		n.province = trim(p.get("province"));
		n.city = trim(p.get("city")).isEmpty() ? n.province : trim(p.get("city"));
		n.remark = trim(p.get("remark"));
		List<Position> old = n.positions;
		n.positions = new ArrayList<Position>(Arrays.asList(ps));
		for (Position x : ps) {
			x.id = id();
			x.annId = n.id;
			x.isCloseReg = "0";
			for (Position o : old)
				if (o.name.equals(x.name)) {
					x.id = o.id;
					x.isCloseReg = o.isCloseReg;
				}
		}
		n.contacts = new ArrayList<Contact>(Arrays.asList(cs));
		for (Contact c : cs)
			c.id = id();
		return n.id;
	}

	Map<String, Object> view(Notice n, Member v, SignUp u) {
		Member pub = s.accounts.byId(n.memberId);
		boolean mine = v != null && v.id.equals(n.memberId);
		long now = System.currentTimeMillis();
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		put(m, "id", n.id, "type", n.type, "name", n.name, "keyword", "", "startDate", "" + n.startDate,
				"endDate", "" + n.endDate, "startTime", n.startTime, "endTime", n.endTime, "province", n.province,
				"city", n.city, "remark", n.remark, "stopReg", "" + n.stopReg, "createDate", "" + n.createDate,
				"memberId", n.memberId, "createPerson", name(pub), "account", pub == null ? "" : pub.account,
				"remarkName", pub == null ? "" : v != null && v.remarkNames.containsKey(pub.account) ? v.remarkNames.get(pub.account) : name(pub),
				"headImageUrl", pub == null ? "" : pub.headimgurl);
		List<String> occs = new ArrayList<String>(), prices = new ArrayList<String>();
		List<Object> ps = new ArrayList<Object>();
		boolean open = false;
		for (Position p : n.positions) {
			occs.add(p.name);
			prices.add("-1".equals(p.price) ? "自报价" : p.price);
			ps.add(position(p, null));
			open |= !"1".equals(p.isCloseReg);
		}
		open &= !n.revoked && now <= n.stopReg;
		put(m, "occs", String.join(" ", occs), "prices", String.join("/", prices), "positons", ps,
				"explains", n.explains, "state", n.revoked ? "9" : "1", "annStatus", open ? "1000" : "1001",
				"annState", n.revoked ? "已撤销" : now > n.stopReg ? "报名已截止" : "报名中");
		List<Object> cs = new ArrayList<Object>();
		for (Contact c : n.contacts)
			if ("1".equals(c.code))
				cs.add(contact(c));
		put(m, "annAnnouncementContacts", cs, "mark", mine ? 0 : 1,
				"isCollect", v != null && collected(v).contains(n.id) ? 1 : 0);
		if (u == null && v != null && !mine)
			for (SignUp x : signUps)
				if (x.annId.equals(n.id) && x.memberIda.equals(v.id) && !x.hidden && !x.state.equals("0"))
					u = x;
		List<Object> hs = new ArrayList<Object>();
		if (mine)
			handles(hs, "10030,10031");
		else if (u != null)
			handles(hs, new String[] { "", "10001", "10003,10001", "10004,10005", "10001", "10002", "10007,10008", "10011",
					"10002", "10002", "10002", "10002", "" }[Integer.parseInt(u.state)]);
		m.put("handle_list", hs);
		if (u != null) {
			put(m, "annMemberId", u.id, "annAnnouncementMember", record(u),
					"showWord", WORDS[Integer.parseInt(u.state)],
					"showMark", in(u.state, "3,4,5") ? "面试信息" : in(u.state, "6,7,8,9,12") ? "通告确认信息" : "",
					"payPrice", u.payPrice, "payRemark", u.payRemark, "payTime", u.payTime);
			if (u.evalA != null)
				m.put("evaluationA", evalMap(u.evalA));
			if (u.evalB != null)
				m.put("evaluationB", evalMap(u.evalB));
		}
		return m;
	}

	private static void handles(List<Object> hs, String codes) {
		String[] names = { "10000", "报名", "10001", "取消报名", "10002", "删除", "10003", "取消待定", "10004", "同意面试", "10005", "拒绝面试",
				"10007", "确认通告", "10008", "拒绝确认通告", "10011", "评价", "10012", "发消息", "10013", "收藏通告", "10014", "取消收藏通告", "10030",
				"补充说明", "10031", "通告管理", "10032", "已取消报名" };
		for (String c : codes.split(","))
			for (int i = 0; i < names.length; i += 2)
				if (names[i].equals(c)) {
					Map<String, String> h = new LinkedHashMap<String, String>();
					h.put("annHandleState", c);
					h.put("annStatus", names[i + 1]);
					hs.add(h);
				}
	}

	/** PositionBaseModel JSON; with states, also the sign-ups in those states as annomembers. */
	Map<String, Object> position(Position p, String states) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		int signed = 0, hold = 0, confirmed = 0;
		List<Object> l = new ArrayList<Object>();
		for (SignUp u : signUps)
			if (u.positonId.equals(p.id)) {
				signed += in(u.state, LIVE) ? 1 : 0;
				hold += u.state.equals("2") ? 1 : 0;
				confirmed += in(u.state, "7,12") ? 1 : 0;
				if (states != null && in(u.state, states))
					l.add(record(u));
			}
		put(m, "id", p.id, "annId", p.annId, "name", p.name, "num", p.num, "sex", p.sex, "price", p.price,
				"isInterview", p.isInterview, "remark", p.remark, "isCloseReg", p.isCloseReg, "signupNum", "" + signed,
				"undeterminedNum", "" + hold, "confirmNum", "" + confirmed);
		if (states != null)
			m.put("annomembers", l);
		return m;
	}

	static Map<String, Object> contact(Contact c) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		put(m, "id", c.id, "propertyName", c.propertyName, "propertyValue", c.propertyValue, "showWord", c.showWord,
				"code", c.code);
		return m;
	}

	List<Contact> template(Member me) {
		List<Contact> l = templates.get(me.id);
		if (l == null) {
			templates.put(me.id, l = new ArrayList<Contact>());
			for (String[] k : new String[][] { { "MOBILE", "电话" }, { "EMAIL", "邮箱" }, { "WECHAT", "微信" }, { "QQ", "QQ" } }) {
				Contact c = new Contact();
				c.id = id();
				c.propertyName = k[0];
				c.showWord = k[1];
				c.code = "0";
				l.add(c);
			}
		}
		String[] values = { me.mobile, me.email, me.weChatNo, me.otherContact };
		for (int i = 0; i < 4; i++)
			l.get(i).propertyValue = values[i];
		return l;
	}

	boolean matches(Notice n, Map<String, String> opt, Member me) {
		String sex = opt.get("SYS_Query_Sex"), addr = opt.get("SYS_Query_Address"), occ = opt.get("SYS_Query_Occ"),
				price = opt.get("SYS_Query_Price");
		if (addr != null && addr.contains("-2")) {
			boolean any = false, hit = false;
			for (String[] a : me == null ? new ArrayList<String[]>() : me.areas)
				if (!"无".equals(a[0])) {
					any = true;
					hit |= place(n, a[0], a[1]);
				}
			if (any && !hit)
				return false;
		} else if (addr != null && addr.contains(",") && !place(n, addr.split(",", -1)[0], addr.split(",", -1)[1]))
			return false;
		boolean sexOk = unset(sex), occOk = unset(occ) || occ.equals("-2") && (me == null || me.occs.isEmpty()),
				priceOk = unset(price);
		for (Position p : n.positions) {
			if (!sexOk)
				sexOk = sex.equals(p.sex) || "不限".equals(p.sex);
			if (!occOk)
				occOk = (occ.equals("-2") ? me.occs : Arrays.asList(occ.split(","))).contains(p.name);
			if (!priceOk) {
				// "-2": the member's own order price range for the position's occupation, else a "lo,hi" range
				String[] own = Accounts.occupation(p.name);
				String[] range = !price.equals("-2") ? price.split(",") : me == null || own == null ? null : me.prices.get(own[0]);
				if (range != null && range.length == 2)
					try {
						double v = Double.parseDouble(p.price), lo = Double.parseDouble(range[0]), hi = Double.parseDouble(range[1]);
						priceOk = v >= lo && v <= hi;
					} catch (Exception e) {
					}
			}
		}
		return sexOk && occOk && priceOk;
	}

	private static boolean unset(String v) {
		return v == null || v.isEmpty() || v.equals("-1");
	}

	private static boolean place(Notice n, String prov, String city) {
		return unset(prov) || prov.equals("不限") || prov.equals(n.province)
				&& (unset(city) || city.equals("不限") || city.equals(n.city));
	}

	// ---- sign-ups

	/** A new draft sign-up of me for the position, after checking that I may sign up there. */
	SignUp draft(Member me, String positonId) throws Exception {
		Position p = position(positonId);
		Notice n = notice(p.annId);
		if (n.memberId.equals(me.id))
			throw err("不能报名自己发布的通告");
		if (n.revoked)
			throw err("通告已撤销");
		if (System.currentTimeMillis() > n.stopReg)
			throw err("报名已截止");
		if ("1".equals(p.isCloseReg))
			throw err("该职位已关闭报名");
		for (SignUp x : signUps)
			if (x.annId.equals(n.id) && x.memberIda.equals(me.id) && in(x.state, LIVE) && !x.hidden)
				throw err("您已报名该通告");
		SignUp u = new SignUp();
		u.id = id();
		u.annId = n.id;
		u.positonId = p.id;
		u.memberIda = me.id;
		u.memberIdb = n.memberId;
		return u;
	}

	/** Registers a participant action on ann_anno_memb_id: from the listed states to `to` (null: hide it from the participant). */
	private void participantAction(String path, String from, String to, String note) {
		on(path, r -> {
			Member me = need(r);
			SignUp u = mineRecord(r, me);
			if (!in(u.state, from))
				return fail("当前状态不能进行此操作");
			if (to == null) {
				u.hidden = true;
				if (u.state.equals("6"))
					move(u, "8");
			} else {
				move(u, to);
				tell(u.memberIdb, notice(u.annId), "ANN", name(me) + note);
			}
			return ok(null);
		});
	}

	private void on(String path, BackendServer.Handler h) {
		handlers.put(path, h);
		s.on(P + path, h);
	}

	private Object handle(String path, Req r) throws Exception {
		return handlers.get(path).handle(r);
	}

	/** Registers a publisher action on ann_memb_ids. */
	private void publisherAction(String path, String from, String to, String note, Consumer<SignUp> set) {
		on(path, r -> act(r, from, to, note, set));
	}

	private Object act(Req r, String from, String to, String note, Consumer<SignUp> set) throws Exception {
		for (SignUp u : picks(r, need(r), "ann_memb_ids", from, false, false)) {
			if (set != null)
				set.accept(u);
			move(u, to);
			tell(u.memberIda, notice(u.annId), "ANN", note);
		}
		return ok(null);
	}

	private Object confirm(Req r, String from) throws Exception {
		long start = time(r.p("startDate")), end = time(r.p("endDate"));
		if (start < 0 || end < 0 || trim(r.p("interviewPlace")).isEmpty())
			return fail("请填写活动时间和地点");
		String when = r.p("startDate") + " " + trim(r.p("startTime")) + "—" + r.p("endDate") + " " + trim(r.p("endTime"));
		return act(r, from, "6", "请确认通告：" + when + " " + r.p("interviewPlace"), u -> {
			u.interviewStartDate = start;
			u.interviewEndDate = end;
			u.interviewStartTime = trim(r.p("startTime"));
			u.interviewEndTime = trim(r.p("endTime"));
			u.activityDate = when;
			u.effectiveTime = trim(r.p("effectiveTime"));
			u.interviewPlace = r.p("interviewPlace");
			u.interviewRemark = trim(r.p("interviewRemark"));
		});
	}

	private List<SignUp> picks(Req r, Member me, String param, String from, boolean unrated, boolean unpaid) throws Exception {
		List<SignUp> l = new ArrayList<SignUp>();
		for (String id : trim(r.p(param)).split(","))
			if (!id.trim().isEmpty()) {
				SignUp u = signUp(id.trim());
				if (!u.memberIdb.equals(me.id))
					throw err("报名记录不存在");
				if (from != null && !in(u.state, from) || unrated && u.evalA != null || unpaid && u.paymentState.equals("1"))
					throw err("所选人员当前状态不能进行此操作");
				l.add(u);
			}
		if (l.isEmpty())
			throw err("请选择人员");
		return l;
	}

	private SignUp mineRecord(Req r, Member me) throws Exception {
		SignUp u = signUp(r.p("ann_anno_memb_id") != null ? r.p("ann_anno_memb_id") : r.p("annAnnoMembId"));
		if (!u.memberIda.equals(me.id) || u.hidden)
			throw err("报名记录不存在");
		return u;
	}

	private static void move(SignUp u, String to) {
		u.history.add(u.state);
		u.state = to;
	}

	/** The participant tab (1 signed up, 2 hold, 3 interview, 4 confirmation) a state belongs to; ended states stay in the tab they ended in. */
	static int tab(SignUp u) {
		String st = u.state;
		for (int i = u.history.size(); in(st, "0,10,11") && i > 0; i--)
			st = u.history.get(i - 1);
		return in(st, "1") ? 1 : in(st, "2") ? 2 : in(st, "3,4,5") ? 3 : 4;
	}

	private Object mySignUps(Req r, int tab) throws Exception {
		Member me = need(r);
		List<Object> l = new ArrayList<Object>();
		List<SignUp> all = new ArrayList<SignUp>(signUps);
		Collections.reverse(all);
		for (SignUp u : all)
			if (u.memberIda.equals(me.id) && !u.hidden && !u.state.equals("0") && tab(u) == tab)
				l.add(view(notice(u.annId), me, u));
		return ok(page(l, r));
	}

	private Object members(Req r, String states) throws Exception {
		Member me = need(r);
		Notice n = notice(r.p("annId") != null ? r.p("annId") : position(r.p("positonId")).annId);
		if (!n.memberId.equals(me.id))
			return fail("只有发布者可以查看");
		List<Object> l = new ArrayList<Object>();
		for (Position p : n.positions)
			if (r.p("positonId") == null || p.id.equals(r.p("positonId")))
				l.add(position(p, states));
		return ok(l);
	}

	/** NoticeManageBaseModel JSON. */
	Map<String, Object> record(SignUp u) {
		Member m = s.accounts.byId(u.memberIda);
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		put(r, "id", u.id, "annId", u.annId, "positonId", u.positonId, "annAnnouncement", noticeOrBlank(u.annId).name,
				"annAnnouncementPositon", positionOrBlank(u.positonId).name, "annMemberId", u.memberIda,
				"memberIda", u.memberIda, "memberIdb", u.memberIdb, "annMember", m == null ? null : m.annMember(),
				"price", u.price, "videoLink", u.videoLink, "remark", u.remark, "state", u.state,
				"showWord", WORDS[Integer.parseInt(u.state)], "createDate", "" + u.createDate,
				"interviewPlace", u.interviewPlace, "interviewDate", u.interviewDate, "interviewTime", u.interviewTime,
				"interviewRemark", u.interviewRemark, "interviewStartDate", u.interviewStartDate,
				"interviewEndDate", u.interviewEndDate, "interviewStartTime", u.interviewStartTime,
				"interviewEndTime", u.interviewEndTime, "effectiveTime", u.effectiveTime,
				"activityDate", u.activityDate, "payPrice", u.payPrice, "payRemark", u.payRemark, "payTime", u.payTime,
				"paymentState", u.paymentState, "type", u.payTime.isEmpty() ? "" : "线下",
				"evaluationa", u.evalA == null ? "" : u.evalA.evaluated,
				"evaluationb", u.evalB == null ? "" : u.evalB.evaluated, "annImgList", images(u));
		return r;
	}

	/** Pictures of a sign-up: album pictures attached by batch/uploadImg and uploads whose businessId is the sign-up. */
	List<Map<String, Object>> images(SignUp u) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>(u.imgs);
		l.retainAll(s.accounts.images);
		for (Map<String, Object> img : s.accounts.images)
			if (u.id.equals(img.get("businessId")) && !l.contains(img))
				l.add(img);
		return l;
	}

	/** An announcement ("ANN", about notice n) or system message ("SYS") for the member, in their message centre. */
	private void tell(String memberId, Notice n, String type, String text) {
		s.chat.push(s.accounts.byId(memberId), "ANN".equals(type) ? Chat.ANN : Chat.SYS, n.name, "《" + n.name + "》" + text, n.id);
	}

	// ---- evaluations and trades

	private Eval eval(SignUp u, String rater, String ratee, String v, String content) {
		Eval e = new Eval();
		e.id = id();
		e.annId = u.annId;
		e.signUpId = u.id;
		e.raterId = rater;
		e.rateeId = ratee;
		e.evaluated = v;
		e.content = content;
		e.createDate = System.currentTimeMillis();
		evals.add(e);
		int all = 0, good = 0;
		for (Eval x : evals)
			if (x.rateeId.equals(ratee)) {
				all++;
				good += x.evaluated.equals("5") ? 1 : 0;
			}
		Member m = s.accounts.byId(ratee);
		if (m != null)
			m.highRate = Math.round(100f * good / all) + "%";
		return e;
	}

	private static Map<String, String> evalMap(Eval e) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		put(m, "evaluated", e.evaluated, "evaluatedContent", e.content, "createDate", "" + e.createDate);
		return m;
	}

	/** PublishModel list of evaluations I gave (given) or received, filtered by `evaluated`; map_android.quanbu = all of them. */
	private Object evals(Req r, boolean given) throws Exception {
		Member me = need(r);
		String f = trim(r.p("evaluated"));
		List<Object> l = new ArrayList<Object>();
		int all = 0;
		for (int i = evals.size() - 1; i >= 0; i--) {
			Eval e = evals.get(i);
			if (!(given ? e.raterId : e.rateeId).equals(me.id))
				continue;
			all++;
			if (!f.isEmpty() && !f.equals(e.evaluated))
				continue;
			Member other = s.accounts.byId(given ? e.rateeId : e.raterId), rater = s.accounts.byId(e.raterId);
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			put(m, "id", e.id, "annId", e.annId, "annMemId", e.signUpId,
					"annMember", other == null ? null : other.annMember(), "evaluated", e.evaluated,
					"evaluatedContent", e.content, "evaluatedMemId", e.raterId, "evaluatedBeMemId", e.rateeId,
					"createDate", e.createDate, "createPerson", name(rater));
			l.add(m);
		}
		return ok(page(l, r), extra("quanbu", all));
	}

	private Object evalNum(Req r, boolean given) throws Exception {
		Member me = need(r);
		int[] n = new int[6];
		for (Eval e : evals)
			if ((given ? e.raterId : e.rateeId).equals(me.id))
				n[Integer.parseInt(e.evaluated)]++;
		Map<String, Object> x = extra("quanbu", n[1] + n[3] + n[5]);
		@SuppressWarnings("unchecked")
		Map<String, Object> counts = (Map<String, Object>) x.get("map_android");
		put(counts, "haoping", n[5], "zhongping", n[3], "chaping", n[1]);
		return ok(new ArrayList<Object>(), x);
	}

	/** TradeModel list of payments I made (paid) or received; map_android.totalPrice = their sum. */
	private Object trades(Req r, boolean paid) throws Exception {
		Member me = need(r);
		List<Object> l = new ArrayList<Object>();
		for (int i = trades.size() - 1; i >= 0; i--) {
			Trade t = trades.get(i);
			if (!(paid ? t.payerId : t.receiverId).equals(me.id))
				continue;
			SignUp u = signUp(t.signUpId);
			Notice n = noticeOrBlank(u.annId);
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			put(m, "id", t.id, "annId", n.id, "name", n.name, "keyword", "", "occs", positionOrBlank(u.positonId).name,
					"prices", t.price, "remark", t.remark, "startDate", "" + n.startDate, "endDate", "" + n.endDate,
					"city", n.city, "createDate", "" + t.createDate);
			l.add(m);
		}
		return ok(page(l, r), extra("totalPrice", total(me, paid)));
	}

	private int total(Member me, boolean paid) {
		double sum = 0;
		for (Trade t : trades)
			if ((paid ? t.payerId : t.receiverId).equals(me.id))
				sum += Double.parseDouble(t.price);
		return (int) Math.round(sum);
	}

	// ---- helpers

	@SuppressWarnings("unchecked")
	private static <V> void put(Map<String, V> m, Object... kv) {
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], (V) kv[i + 1]);
	}

	private static Map<String, Object> extra(String key, int value) {
		Map<String, Object> counts = new LinkedHashMap<String, Object>();
		counts.put(key, value);
		Map<String, Object> x = new LinkedHashMap<String, Object>();
		x.put("map_android", counts);
		return x;
	}

	private String id() {
		return String.valueOf(++seq);
	}

	private static Member need(Req r) throws Exception {
		Member m = r.me();
		if (m == null)
			throw err("请先登录");
		return m;
	}

	private static Exception err(String message) {
		return new Exception(message);
	}

	private Notice own(Req r) throws Exception {
		Member me = need(r);
		Notice n = notice(r.p("annId"));
		if (!n.memberId.equals(me.id))
			throw err("只有发布者可以操作");
		return n;
	}

	Notice notice(String id) throws Exception {
		Notice n = noticeOrBlank(id);
		if (n.id == null)
			throw err("通告不存在");
		return n;
	}

	private Notice noticeOrBlank(String id) {
		for (Notice n : notices)
			if (n.id.equals(id) && !n.draft)
				return n;
		return new Notice();
	}

	Position position(String id) throws Exception {
		Position p = positionOrBlank(id);
		if (p.id == null)
			throw err("职位不存在");
		return p;
	}

	private Position positionOrBlank(String id) {
		for (Notice n : notices)
			for (Position p : n.positions)
				if (p.id.equals(id))
					return p;
		return new Position();
	}

	SignUp signUp(String id) throws Exception {
		for (SignUp u : signUps)
			if (u.id.equals(id))
				return u;
		throw err("报名记录不存在");
	}

	private List<String> collected(Member m) {
		List<String> l = collects.get(m.id);
		if (l == null)
			collects.put(m.id, l = new ArrayList<String>());
		return l;
	}

	private List<Notice> newest() {
		List<Notice> l = new ArrayList<Notice>();
		for (Notice n : notices)
			if (!n.draft)
				l.add(0, n);
		return l;
	}

	private static List<Object> page(List<Object> l, Req r) {
		int size = Math.max(1, r.pInt("pageSize", 10)), from = Math.max(0, (r.pInt("pageIndex", 1) - 1) * size);
		return new ArrayList<Object>(l.subList(Math.min(from, l.size()), Math.min(from + size, l.size())));
	}

	private static boolean in(String v, String list) {
		return v != null && ("," + list + ",").contains("," + v + ",");
	}

	private static String trim(String v) {
		return v == null ? "" : v.trim();
	}

	private static String name(Member m) {
		return m == null ? "" : m.name.isEmpty() ? m.account : m.name;
	}

	private <T> T[] parse(String v, Class<T[]> type) {
		T[] l = v == null || v.trim().isEmpty() ? null : s.gson.fromJson(v, type);
		return l == null ? type.cast(java.lang.reflect.Array.newInstance(type.getComponentType(), 0)) : l;
	}

	/** Epoch ms of "yyyy年MM月dd日[HH:mm[:ss]]" or "yyyy-MM-dd[ HH:mm[:ss]]", or -1. */
	static long time(String v) {
		if (v != null)
			for (String f : new String[] { "yyyy年MM月dd日HH:mm:ss", "yyyy年MM月dd日HH:mm", "yyyy年MM月dd日", "yyyy-MM-dd HH:mm:ss",
					"yyyy-MM-dd HH:mm", "yyyy-MM-dd" }) {
				SimpleDateFormat d = new SimpleDateFormat(f);
				d.setLenient(false);
				ParsePosition pp = new ParsePosition(0);
				Date x = d.parse(v.trim(), pp);
				if (x != null && pp.getIndex() == v.trim().length())
					return x.getTime();
			}
		return -1;
	}
}
