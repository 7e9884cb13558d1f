package com.belnevo.appnotice;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevo.appnotice.server.Member;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start of the program: the backend stand-in with another member's two notices and one advert, then
 * MainActivity launched as Android launches the app. Prints the texts the main screen shows and saves a
 * screenshot to target/main-screen.png. Run with: mvn -q test -Dtest=LaunchApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends JobTestBase
{
	@Test
	public void start() throws Exception
	{
		Member publisher = server.accounts.register("13900000000", "pw1234");
		String positions = "[{\"name\":\"模特\",\"num\":\"2\",\"sex\":\"女\",\"price\":\"500\",\"isInterview\":\"1\",\"remark\":\"\"}]";
		server.notices.publish(publisher.id, "夏季新品平面拍摄", "上海", positions);
		server.notices.publish(publisher.id, "品牌发布会礼仪", "北京", positions);
		server.accounts.addAdvert(null, "1", "http://www.notice-app.example/ytg/adv.html");

		MainActivity main = launch();

		View root = main.getWindow().getDecorView();
		print(root);
		// The decor view has its size once launch has settled. Native graphics mode, set on the
		// class, makes draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Relative to the working directory, so target must exist, as it does under a Maven build.
		File png = new File("target/main-screen.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + png.getAbsolutePath());
	}

	private void print(View v)
	{
		// A hidden view hides its whole subtree, so nothing below it prints.
		if (v.getVisibility() != View.VISIBLE)
			return;
		// Depth first, empty texts skipped.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
