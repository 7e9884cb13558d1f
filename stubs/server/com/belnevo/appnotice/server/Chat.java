// Stand-in for the app's own backend (an in-memory HTTP server), for tests and LaunchApp only.
package com.belnevo.appnotice.server;

import static com.belnevo.appnotice.server.Accounts.list;
import static com.belnevo.appnotice.server.Accounts.nz;
import static com.belnevo.appnotice.server.BackendServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Chat: follows and remark names (chat ids are accounts), notice chat groups with their messages, and each member's announcements and system messages. */
public class Chat {

	static final String T = "/pushTalk/", GROUP = "G";
	/** msgType of the announcement list (one entry per notice) and of the system list (one entry per message). */
	public static final String ANN = "1", SYS = "0";

	/** A chat group (type G, owner = creator) or a message entry of a member (type ANN/SYS, owner = that member). */
	static class Group {
		String id, type, owner, annId = "", name = "", readState = "1", lastContent = "";
		long lastSendTime;
		int unread;
		final List<String> members = new ArrayList<String>();
		final List<Map<String, Object>> log = new ArrayList<Map<String, Object>>();
	}

	final BackendServer s;
	/** Followed accounts by member id, in the order followed. */
	final Map<String, List<String>> follows = new HashMap<String, List<String>>();
	final List<Group> groups = new ArrayList<Group>();
	private int seq;

	public Chat(BackendServer s) {
		this.s = s;
		s.on(T + "friends", r -> ok(friends(me(r))));
		s.on(T + "allFriends", r -> {
			Member me = me(r);
			List<Object> l = new ArrayList<Object>();
			for (Member m : followed(me))
				l.add(map("toUser", m.account, "account", m.account, "remarkName", remark(me, m), "headUrl", m.headimgurl));
			return ok(l);
		});
		s.on(T + "find/friends", r -> {
			String text = nz(r.p("accountB")).trim();
			Member me = me(r);
			List<Object> l = new ArrayList<Object>();
			for (Member m : s.accounts.members)
				if (!text.isEmpty() && (m.account.contains(text) || m.name.contains(text)))
					l.add(map("mobile", m.account, "remarkName", remark(me, m), "headimgurl", abs(m.headimgurl), "sex", m.sex));
			return ok(l);
		});
		s.on(T + "validateUserLink", r -> ok(follows(me(r), r.p("account")) ? "1" : "0"));
		s.on(T + "attention/userlink", r -> {
			Member me = me(r), o = other(r.p("accountB"));
			if (o == me)
				throw new Exception("不能关注自己");
			follow(me, o.account, "1".equals(r.p("state")));
			return ok(null);
		});
		s.on(T + "findMemberInfo", r -> {
			Member me = me(r), o = other(r.p("account"));
			return ok(map("remarkName", remark(me, o), "headimgurl", abs(o.headimgurl)));
		});
		s.on(T + "updateRemarkName", r -> {
			Member me = me(r), o = other(r.p("account"));
			if (nz(r.p("remarkName")).trim().isEmpty())
				throw new Exception("备注名不能为空");
			me.remarkNames.put(o.account, r.p("remarkName"));
			return ok(null);
		});

		s.on(T + "create/group", r -> {
			Member me = me(r);
			String annId = nz(r.p("annId"));
			String name = s.notices.notice(annId).name;
			List<String> accounts = accounts(r.p("userIds"));
			Group g = null;
			for (Group x : groups)
				if (GROUP.equals(x.type) && x.owner.equals(me.id) && x.annId.equals(annId))
					g = x;
			boolean isNew = g == null;
			if (isNew) {
				g = group(GROUP, me.id, annId, name);
				g.members.add(me.account);
			}
			join(g, accounts);
			return ok(json(g, isNew ? "0" : "1"));
		});
		s.on(T + "join/group", r -> {
			Group g = chatGroup(r.p("groupId"), me(r));
			join(g, accounts(r.p("userIds")));
			return ok(json(g, "1"));
		});
		s.on(T + "find/message/group", r -> {
			me(r);
			return ok(json(chatGroup(r.p("id"), null), "1"));
		});
		s.on(T + "find/message/groupList", r -> {
			Member me = me(r);
			List<Object> l = new ArrayList<Object>();
			for (Group g : groups)
				if (GROUP.equals(g.type) && g.members.contains(me.account))
					l.add(json(g, "1"));
			return ok(l);
		});
		s.on(T + "find/groupReceiver", r -> {
			Member me = me(r);
			List<Object> l = new ArrayList<Object>();
			for (String a : chatGroup(r.p("groupId"), null).members)
				l.add(map("receiverId", a, "remarkName", remark(me, s.accounts.byAccount(a))));
			return ok(l);
		});
		s.on(T + "publish/group/message", r -> {
			Member me = me(r);
			Group g = chatGroup(r.p("groupId"), me);
			String type = nz(r.p("type")), content = nz(r.p("content"));
			if (!Arrays.asList("TXT", "IMAGE", "VOICE").contains(type))
				throw new Exception("消息类型错误");
			Req.Upload u = r.files.get("filePath");
			g.lastSendTime = System.currentTimeMillis();
			g.lastContent = type.equals("TXT") ? content : type.equals("IMAGE") ? "[图片]" : "[语音]";
			g.log.add(map("sender", me.account, "type", type, "content", content, "voiceTime", nz(r.p("voiceTime")),
					"file", u == null ? "" : s.saveUpload(u), "createDate", g.lastSendTime));
			return ok(json(g, "1"));
		});
		s.on(T + "delete/group", r -> {
			Member me = me(r);
			Group g = chatGroup(r.p("groupId"), me);
			if (g.owner.equals(me.id))
				groups.remove(g);
			else
				g.members.remove(me.account);
			return ok(null);
		});

		s.on(T + "find/messageList", r -> ok(inbox(me(r))));
		s.on(T + "get/sysPushMsg", r -> {
			Member me = me(r);
			List<Object> l = new ArrayList<Object>();
			for (Group g : notes(me, ANN))
				if (g.annId.equals(nz(r.p("annId"))))
					for (int i = g.log.size() - 1; i >= 0; i--)
						l.add(g.log.get(i));
			int size = r.pInt("pageSize", 10), from = (r.pInt("pageIndex", 1) - 1) * size;
			return ok(from < 0 || from >= l.size() ? new ArrayList<Object>() : l.subList(from, Math.min(l.size(), from + size)));
		});
		s.on(T + "change/msgState", r -> {
			Group g = note(me(r), r.p("groupId"));
			g.readState = "1";
			g.unread = 0;
			return ok(null);
		});
		s.on(T + "delete/message", r -> {
			Member me = me(r);
			groups.removeIf(g -> !GROUP.equals(g.type) && g.owner.equals(me.id) && g.id.equals(r.p("groupId")));
			return ok(inbox(me));
		});
		s.on(T + "delete/message/byMsgType", r -> {
			Member me = me(r);
			String type = nz(r.p("msgType"));
			if (!type.equals(ANN) && !type.equals(SYS))
				throw new Exception("消息类型错误");
			groups.removeIf(g -> g.type.equals(type) && g.owner.equals(me.id));
			return ok(inbox(me));
		});

		s.on("/ann/front/register/login/add/registrationId", r -> {
			// answered "success" even without a session: the app re-posts endlessly on anything else
			Member me = r.me();
			String id = nz(r.p("registrationId"));
			if (me != null && !id.isEmpty()) {
				for (Member m : s.accounts.members)
					if (id.equals(m.registrationId))
						m.registrationId = "";
				me.registrationId = id;
			}
			return ok(null);
		});
	}

	/**
	 * Adds a message for a member: msgType ANN ("1") joins the member's entry for notice annId in the announcement list
	 * (one entry per notice, its log read by get/sysPushMsg), SYS ("0") adds an entry to the system list. Both arrive unread.
	 */
	public void push(Member to, String msgType, String title, String content, String annId) {
		if (!ANN.equals(msgType) && !SYS.equals(msgType))
			throw new IllegalArgumentException("msgType " + msgType);
		if (to == null)
			return;
		Group g = null;
		if (ANN.equals(msgType))
			for (Group x : notes(to, ANN))
				if (x.annId.equals(nz(annId)))
					g = x;
		if (g == null)
			g = group(msgType, to.id, nz(annId), "");
		g.name = nz(title);
		g.lastContent = nz(content);
		g.lastSendTime = System.currentTimeMillis();
		g.readState = "0";
		g.unread++;
		g.log.add(map("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(g.lastSendTime)), "message", g.lastContent));
	}

	/** NoticePushMessage JSON of the member's announcement and system lists, newest first. */
	public Map<String, Object> inbox(Member m) {
		List<Group> annEntries = notes(m, ANN), sysEntries = notes(m, SYS);
		List<Object> ann = new ArrayList<Object>(), sys = new ArrayList<Object>();
		int count = 0;
		for (Group g : annEntries) {
			ann.add(json(g, "1"));
			count += g.unread;
		}
		for (Group g : sysEntries)
			sys.add(json(g, "1"));
		return map("annSendTime", annEntries.isEmpty() ? 0L : annEntries.get(0).lastSendTime, "sysSendTime", sysEntries.isEmpty() ? 0L : sysEntries.get(0).lastSendTime,
				"count", count, "annMsgList", ann, "sysMsgList", sys);
	}

	/** For tests/LaunchApp: a member follows (on) or unfollows another account, as attention/userlink does. */
	public void follow(Member viewer, String account, boolean on) {
		List<String> l = follows.computeIfAbsent(viewer.id, k -> new ArrayList<String>());
		l.remove(account);
		if (on)
			l.add(account);
	}

	public boolean follows(Member viewer, String account) {
		return follows.getOrDefault(viewer.id, new ArrayList<String>()).contains(account);
	}

	/** For tests: the messages published to a chat group {sender, type, content, voiceTime, file, createDate}, oldest first. */
	public List<Map<String, Object>> groupMessages(String groupId) {
		for (Group g : groups)
			if (GROUP.equals(g.type) && g.id.equals(groupId))
				return g.log;
		return new ArrayList<Map<String, Object>>();
	}

	// ---- helpers

	private static Member me(Req r) throws Exception {
		Member m = r.me();
		if (m == null)
			throw new Exception("请先登录");
		return m;
	}

	private Member other(String account) throws Exception {
		Member m = s.accounts.byAccount(nz(account));
		if (m == null)
			throw new Exception("用户不存在");
		return m;
	}

	private List<String> accounts(String userIds) throws Exception {
		List<String> l = list(userIds);
		for (String a : l)
			other(a);
		return l;
	}

	private List<Member> followed(Member me) {
		List<Member> l = new ArrayList<Member>();
		for (String a : follows.getOrDefault(me.id, new ArrayList<String>()))
			if (s.accounts.byAccount(a) != null)
				l.add(s.accounts.byAccount(a));
		return l;
	}

	/** ChatContactBean list: followed members by occupation ("其他" for none), split by sex. */
	private List<Object> friends(Member me) {
		List<String> names = new ArrayList<String>();
		for (String[] o : Accounts.OCCUPATIONS)
			names.add(o[0]);
		names.add("其他");
		List<Object> l = new ArrayList<Object>();
		List<Member> followed = followed(me);
		for (String occ : names) {
			List<Object> males = new ArrayList<Object>(), females = new ArrayList<Object>();
			for (Member m : followed)
				if (m.occs.contains(occ) || occ.equals("其他") && m.occs.isEmpty()) {
					Map<String, Object> info = m.annMember();
					info.put("remarkName", remark(me, m));
					("男".equals(m.sex) ? males : females).add(info);
				}
			if (males.size() + females.size() > 0)
				l.add(map("postion", occ, "males", males, "females", females, "num", males.size() + females.size()));
		}
		return l;
	}

	/** The viewer's remark name for m, else m's name, else m's account. */
	static String remark(Member viewer, Member m) {
		if (m == null)
			return "";
		String n = viewer == null ? null : viewer.remarkNames.get(m.account);
		return n != null ? n : !m.name.isEmpty() ? m.name : m.account;
	}

	private static String abs(String url) {
		return url.isEmpty() || url.startsWith("http") ? url : "http://www.notice-server.example/app" + url;
	}

	private Group group(String type, String owner, String annId, String name) {
		Group g = new Group();
		g.id = String.valueOf(++seq);
		g.type = type;
		g.owner = owner;
		g.annId = annId;
		g.name = name;
		groups.add(g);
		return g;
	}

	/** A chat group; with member given, that member must belong to it. */
	private Group chatGroup(String id, Member member) throws Exception {
		for (Group g : groups)
			if (GROUP.equals(g.type) && g.id.equals(id)) {
				if (member != null && !g.members.contains(member.account))
					throw new Exception("您不在该群组中");
				return g;
			}
		throw new Exception("群组不存在");
	}

	private Group note(Member me, String id) throws Exception {
		for (Group g : groups)
			if (!GROUP.equals(g.type) && g.owner.equals(me.id) && g.id.equals(id))
				return g;
		throw new Exception("消息不存在");
	}

	/** The member's entries of a list, newest first. */
	private List<Group> notes(Member m, String type) {
		List<Group> l = new ArrayList<Group>();
		for (Group g : groups)
			if (g.type.equals(type) && g.owner.equals(m.id))
				l.add(g);
		l.sort((a, b) -> Long.compare(b.lastSendTime, a.lastSendTime));
		return l;
	}

	private void join(Group g, List<String> accounts) {
		for (String a : accounts)
			if (!g.members.contains(a))
				g.members.add(a);
	}

	/** MessageGroup JSON. */
	private static Map<String, Object> json(Group g, String isNew) {
		return map("id", g.id, "name", g.name, "isNew", isNew, "readState", g.readState, "lastContent", g.lastContent,
				"lastSendTime", g.lastSendTime, "businessId", g.annId);
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}
}
