package com.belnevo.appnotice;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevo.appnotice.chat.service.ChatRongImService;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.RestClient;
import com.belnevo.appnotice.mine.fragment.MyAppraiseActivity;
import com.belnevo.appnotice.mine.fragment.MyTradeRecordActivity;
import com.belnevo.appnotice.notice.NoticeCollectedActivity;
import com.belnevo.appnotice.notice.NoticeDetailActivity;
import com.belnevo.appnotice.notice.NoticePublishActivity;
import com.belnevo.appnotice.notice.NoticeSignUpActivity;
import com.belnevo.appnotice.notice.NoticeSignUpEditActivity;
import com.belnevo.appnotice.notice.fragment.NoticeFragment;
import com.belnevo.appnotice.report.fragment.ReportFragment;
import com.belnevo.appnotice.self.RegisterActivity;
import com.belnevo.appnotice.server.BackendServer;
import com.belnevo.appnotice.server.Member;
import com.belnevo.appnotice.wxapi.WXEntryActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.litepal.tablemanager.Connector;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared base of the job tests: a fresh backend stand-in per test, and the way to let the app's worker threads
 * finish and deliver their results on the main looper before a test asserts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase
{
	protected BackendServer server;
	private Set<Thread> baseline;

	@Before
	public void startBackend() throws Exception
	{
		server = BackendServer.start();
		// Otherwise the previous test's cookies would carry into this one.
		RestClient.cookieStore.clear();
		// each test starts as a new process would: the app's static flags at their initial values
		NoticeFragment.IsRefresh = NoticeDetailActivity.IsRefresh = NoticePublishActivity.IsRefresh = false;
		NoticeSignUpActivity.IsRefresh = NoticeCollectedActivity.IsRefresh = NoticeSignUpEditActivity.IsRefresh = false;
		MyAppraiseActivity.IsRefresh = MyTradeRecordActivity.IsRefresh = false;
		ReportFragment.IsEdit = ReportFragment.IsDelete = ReportFragment.IsAdd = false;
		NoticeSignUpEditActivity.pics.clear();
		AppConstants.OptionNames = AppConstants.OptionValues = "";
		// The chat client is a singleton, so whatever it holds would otherwise pass into the next
		// test.
		RongIMClient.getInstance().reset();
		Connector.getDatabase().close();
		// Taken last. Threads alive now belong to the runner or earlier tests, and settle waits
		// only for threads started after this point.
		baseline = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
	}

	@After
	public void stopBackend()
	{
		// Workers still talking to the backend finish before it stops.
		settle();
		server.stop();
	}

	/** Runs the main looper until no worker thread that the test started is running and nothing is pending. */
	public void settle()
	{
		// Gives up after 20 s. Quiet needs three passes in a row, at least 10 ms apart, with the
		// main looper idle and no new thread running or blocked. Waiting or sleeping threads count
		// as idle, so parked pool workers do not hold it up.
		long end = System.currentTimeMillis() + 20000;
		int quiet = 0;
		while (quiet < 3 && System.currentTimeMillis() < end)
		{
			shadowOf(Looper.getMainLooper()).idle();
			boolean busy = false;
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (!baseline.contains(t) && (t.getState() == Thread.State.RUNNABLE || t.getState() == Thread.State.BLOCKED))
					busy = true;
			quiet = busy || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
			// The sleep lets worker threads run between passes; an interrupt ends settling early.
			try { Thread.sleep(10); } catch (InterruptedException e) { return; }
		}
	}

	/** Starts the launcher activity as Android does. */
	public MainActivity launch()
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return main;
	}

	/** How many notices the notice tab lists. */
	public int notices(MainActivity main)
	{
		// The adapter counts one entry that is not a notice, hence the minus one.
		return ((ListView) main.findViewById(R.id.lv_notice)).getAdapter().getCount() - 1;
	}

	/** Scrolls the list (lv_notice in pullToRefreshView) to its end and pulls it up, as a finger would. */
	public void pullUp(Activity main)
	{
		ListView list = (ListView) main.findViewById(R.id.lv_notice);
		// Selecting the last item and letting the looper run lays the list out at its end, which
		// atBottom needs before a pull up can start.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		drag(main, 400, 100);
	}

	/** Pulls the list (lv_notice in pullToRefreshView), at its top, down, as a finger would. */
	public void pullDown(Activity main)
	{
		drag(main, 100, 400);
	}

	private void drag(Activity main, int fromY, int toY)
	{
		View v = main.findViewById(R.id.pullToRefreshView);
		long t = SystemClock.uptimeMillis();
		// Steps of 20 px up to and including toY, each event timed 1 ms per pixel after the down:
		// 100 to 400 sends 15 moves. The view halves the travel, so 300 px moves the header margin
		// by 150.
		int step = fromY < toY ? 20 : -20;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		for (int y = fromY + step; y != toY + step; y += step)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + Math.abs(y - fromY), MotionEvent.ACTION_MOVE, 10, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + Math.abs(toY - fromY), MotionEvent.ACTION_UP, 10, toY, 0));
		settle();
	}

	/** Logs in on the login screen that the mine tab opens while nobody is logged in. */
	public WXEntryActivity login(MainActivity main, String account, String password)
	{
		main.performClickBtn(3);
		WXEntryActivity login = startNext(WXEntryActivity.class);
		type(login, R.id.txt_username, account);
		type(login, R.id.txt_pwd, password);
		click(login, R.id.btn_login);
		return login;
	}

	/** Starts the activity that the app asked for last, resolved as Android resolves its intent. */
	public <T extends Activity> T startNext(Class<T> cls)
	{
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Started intents for other activities are consumed and skipped. The AssertionError comes
		// only when none left matches.
		while (intent != null && !cls.getName().equals(
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name))
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null)
			throw new AssertionError("not started: " + cls.getSimpleName());
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
		return activity;
	}

	/** Taps the view and starts the activity that it asks for. */
	public <T extends Activity> T open(Activity from, int id, Class<T> cls)
	{
		click(from, id);
		return startNext(cls);
	}

	public void click(Activity a, int id)
	{
		a.findViewById(id).performClick();
		settle();
	}

	public void type(Activity a, int id, String text)
	{
		// the field has the focus, as after a tap into it
		shadowOf(a).setCurrentFocus(a.findViewById(id));
		((TextView) a.findViewById(id)).setText(text);
	}

	public String text(View root, int id)
	{
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public String toast()
	{
		return ShadowToast.getTextOfLatestToast();
	}

	/** Posts a form to the backend stand-in as the member would from their own phone (logged in); returns the answer's data. */
	public JsonElement post(Member m, String path, String... kv) throws Exception
	{
		// Each call logs in afresh and sends that login's Set-Cookie header with the request.
		String cookie = send(null, "/ann/front/register/login/login", "account", m.account, "password", m.password)
				.getHeaderField("Set-Cookie");
		JsonObject answer = JsonParser.parseString(new String(send(cookie, path, kv).getInputStream().readAllBytes(), "UTF-8"))
				.getAsJsonObject();
		// Any status other than success fails the test with the server's message.
		if (!"success".equals(answer.get("status").getAsString()))
			throw new AssertionError(path + ": " + answer.get("message"));
		return answer.get("data");
	}

	private HttpURLConnection send(String cookie, String path, String... kv) throws Exception
	{
		StringBuilder form = new StringBuilder();
		// kv holds key, value pairs, and every pair is prefixed with '&', so the body begins with
		// one. Values are URL-encoded in UTF-8, keys go as they are. An odd count throws on the
		// missing value.
		for (int i = 0; i < kv.length; i += 2)
			form.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		// NO_PROXY keeps a system proxy setting from routing the local request.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection(Proxy.NO_PROXY);
		// Writing a body makes this a POST. The request completes when the caller reads the header
		// or the body.
		c.setDoOutput(true);
		if (cookie != null)
			c.setRequestProperty("Cookie", cookie);
		c.getOutputStream().write(form.toString().getBytes("UTF-8"));
		return c;
	}

	/** The member signs up from their phone for the notice's first position, quoting the price; returns the sign-up's id. */
	public String signUp(Member m, String annId, String price) throws Exception
	{
		// Three requests: read the notice for its first position's id, obtain a sign-up id for
		// that position, then sign up with both.
		String pid = post(m, "/ann/front/announcement/single/ann", "annId", annId).getAsJsonObject().getAsJsonArray("positons")
				.get(0).getAsJsonObject().get("id").getAsString();
		String id = post(m, "/ann/front/announcement/get/signupUUID", "positonId", pid).getAsString();
		post(m, "/ann/front/announcement/bSignUp", "positonId", pid, "annAnnoMembId", id, "price", price);
		return id;
	}

	/** Login screen → register screen with the phone and password filled in and the SMS code sent. */
	public RegisterActivity openRegister(MainActivity main, String phone)
	{
		main.performClickBtn(3);
		click(startNext(WXEntryActivity.class), R.id.btn_register);
		RegisterActivity reg = startNext(RegisterActivity.class);
		type(reg, R.id.et_user_name, phone);
		type(reg, R.id.et_set_pwd, "pass1234");
		click(reg, R.id.btn_get_msg_code);
		assertEquals("获取成功！", toast());
		assertFalse(reg.findViewById(R.id.btn_get_msg_code).isEnabled());
		return reg;
	}

	/** The user comes back to an activity (the one on top was finished): it is paused and resumed as Android does. */
	public void returnTo(Activity a)
	{
		new Instrumentation().callActivityOnPause(a);
		new Instrumentation().callActivityOnResume(a);
		settle();
	}

	/** Runs the app's service for each intent the app started it with, as Android would, until none is left. */
	public void services()
	{
		settle();
		// settle runs after each handled intent, so services started during handling are picked up
		// too. The loop ends when none is pending.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; settle())
			Robolectric.buildIntentService(ChatRongImService.class, i).create().handleIntent();
	}
}
