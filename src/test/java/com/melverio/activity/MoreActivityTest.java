package com.melverio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	private static void install(Context context, String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	@Test
	public void loadsThePageWithTheMakersInstalledApps() {
		Context context = RuntimeEnvironment.getApplication();
		install(context, "com.hz.game.other");
		install(context, "com.melverio.tool");
		install(context, "org.example.app");

		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		ViewGroup content = more.findViewById(android.R.id.content);
		WebView web = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		String url = shadowOf(web).getLastLoadedUrl();

		assertTrue(url, url.startsWith(Constants.getAppUrl()));
		assertEquals(new HashSet<>(Arrays.asList("com.hz.game.duomaomao", "com.hz.game.other", "com.melverio.tool")),
				new HashSet<>(Arrays.asList(url.substring(Constants.getAppUrl().length()).split(";"))));
	}
}
