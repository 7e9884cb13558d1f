/*
 * Checks the work-profile screens reached from PersonalDataActivity: occupations, order places and
 * price ranges. The setup ticks 模特 and 演员 and submits them; the price screen's two rows are later
 * checked against these. pickPlace drags the province wheel with synthetic touch events and
 * confirms the dialog. typePrices fills one row's low and high boxes before the title button
 * saves.
 */
package com.belnevo.appnotice.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.JobTestBase;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.self.RegisterTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkProfileTest extends JobTestBase
{
	/**
	 * Opened by the setup for each test and used as the parent that later screens are opened from
	 * and return results to.
	 */
	private PersonalDataActivity personal;

	@Before
	public void openPersonalData()
	{
		server.accounts.register("13800000001", "pass1234").state = "1";
		MainActivity main = launch();
		login(main, "13800000001", "pass1234");
		main.performClickBtn(3);
		settle();
		main.findViewById(R.id.rel_personal_info).performClick();
		personal = startNext(PersonalDataActivity.class);
		click(personal, R.id.rel_position);
		MyProfessionActivity prof = startNext(MyProfessionActivity.class);
		RegisterTest.tick(prof, "模特");
		RegisterTest.tick(prof, "演员");
		click(prof, R.id.tv_title_right);
		assertEquals("提交职业成功", toast());
	}

	/** Opens the place picker of a row, turns the province wheel by some steps and confirms; true if accepted. */
	private boolean pickPlace(MyOrderAddressActivity places, int row, int steps)
	{
		((LinearLayout) places.findViewById(R.id.lin_address)).getChildAt(row).findViewById(R.id.layout_address).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		View wheel = dialog.findViewById(R.id.pv_province);
		// One step is 40dp of drag, converted to pixels with the screen density. Each MOVE goes
		// one step further up, so 2 steps end 80dp above the DOWN point, while 0 steps send only
		// DOWN and UP.
		float h = 40 * wheel.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		for (int i = 1; i <= steps; i++)
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, -i * h, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, -steps * h, 0));
		dialog.findViewById(R.id.tv_show_ok).performClick();
		// A refused place leaves the dialog showing, so its visibility tells whether the pick was
		// accepted.
		return !ShadowDialog.getLatestDialog().isShowing();
	}

	private MyOrderPriceActivity openPrices()
	{
		click(personal, R.id.rel_price);
		return startNext(MyOrderPriceActivity.class);
	}

	private void typePrices(Activity prices, int row, String low, String high)
	{
		View v = ((LinearLayout) prices.findViewById(R.id.lin_price)).getChildAt(row);
		((android.widget.EditText) v.findViewById(R.id.et_price_low)).setText(low);
		((android.widget.EditText) v.findViewById(R.id.et_price_high)).setText(high);
	}

	@Test
	public void occupationsOrderPlacesAndPricesAreSavedAndShownAgain()
	{
		click(personal, R.id.rel_address);
		MyOrderAddressActivity places = startNext(MyOrderAddressActivity.class);
		// Row 0 is picked at one step, then again at zero steps. Row 1 at one step is refused with
		// 地点不能相同, and the still-open dialog is dismissed before row 1 is picked at two steps.
		assertTrue(pickPlace(places, 0, 1));
		assertTrue(pickPlace(places, 0, 0));
		assertFalse(pickPlace(places, 1, 1));
		assertEquals("地点不能相同", toast());
		ShadowDialog.getLatestDialog().dismiss();
		assertTrue(pickPlace(places, 1, 2));
		click(places, R.id.tv_title_right);
		assertEquals("保存成功！", toast());
		click(personal, R.id.rel_address);
		places = startNext(MyOrderAddressActivity.class);
		assertEquals("上海", text(((LinearLayout) places.findViewById(R.id.lin_address)).getChildAt(1), R.id.tv_address_city));

		MyOrderPriceActivity prices = openPrices();
		typePrices(prices, 0, "300", "800");
		typePrices(prices, 1, "500", "1000");
		click(prices, R.id.tv_title_right);
		assertEquals("保存成功！", toast());
		// The saved ranges are also held in the application's login model; the first occupation's
		// end price is the 800 typed.
		assertEquals("800", CustomApplication.app.loginBaseModel.getAnnMemberOcc().get(0).getMemberOccPriceBaseModel().getEndPrice());
		prices = openPrices();
		View row = ((LinearLayout) prices.findViewById(R.id.lin_price)).getChildAt(1);
		assertEquals("演员", text(row, R.id.tv_profession_name));
		assertEquals("500", text(row, R.id.et_price_low));
		assertEquals("1000", text(row, R.id.et_price_high));

		// Delivering the price screen's cancel refreshes the personal screen. It shows both
		// places, each followed by a space, and one row per ticked occupation.
		shadowOf(personal).receiveResult(new Intent(personal, MyOrderPriceActivity.class), Activity.RESULT_CANCELED, null);
		assertEquals("北京 上海 ", text(personal.getWindow().getDecorView(), R.id.text_address));
		assertEquals(2, ((LinearLayout) personal.findViewById(R.id.lin_position)).getChildCount());
	}

	@Test
	public void aPriceRangeStartingAboveItsEndIsRefused()
	{
		MyOrderPriceActivity prices = openPrices();
		// Row 0 starts at 900, above its end of 800, so saving is refused with a prompt, the
		// screen stays open and no price reaches the server.
		typePrices(prices, 0, "900", "800");
		typePrices(prices, 1, "500", "1000");
		click(prices, R.id.tv_title_right);
		assertTrue(ShadowToast.showedToast("开始价格不能大于结束价格"));
		assertFalse(prices.isFinishing());
		assertTrue(server.accounts.byAccount("13800000001").prices.isEmpty());
	}
}
