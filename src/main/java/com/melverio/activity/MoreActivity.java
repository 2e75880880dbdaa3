/*
 * Shows a full-screen WebView whose address is Constants.getAppUrl() followed by the names of
 * installed packages that start with any prefix in Constants.PACKAGE_PREFIX. onCreate builds the
 * layout and calls getInstalledMelveRioList, which filters the package list through isMelveRio and
 * joins the matching names with ";".
 */
package com.melverio.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.melverio.Ad;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends Activity
{
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		final LinearLayout linearLayout = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		linearLayout.setLayoutParams(params);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		addContentView(linearLayout, params);
		
		WebView webView = new WebView(this);
		String apps = getInstalledMelveRioList();
		webView.loadUrl(Constants.getAppUrl() + apps);
		// A height of zero with weight 1 lets the WebView fill all vertical space the layout has
		// left.
		LinearLayout.LayoutParams webview_layout_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1f);
		linearLayout.addView(webView, webview_layout_param);
		
		Ad controller = MoreHelper.AD;
	}
	
	private String getInstalledMelveRioList()
	{
		// Flag 0 asks for basic package info only, and only packageName is read.
		List<PackageInfo> pkgs = getPackageManager().getInstalledPackages(0);
		ArrayList<String> list = new ArrayList<String>(10);
		for (int i = 0; i < pkgs.size(); i++)
		{
			PackageInfo info = pkgs.get(i);
			if (isMelveRio(info.packageName))
			{
				list.add(info.packageName);
			}
		}
		return StringUtil.joinString(";", list);
	}
	
	private boolean isMelveRio(final String packageName)
	{
		// Stops at the first matching prefix; an empty prefix array matches nothing.
		for (int i = 0; i < Constants.PACKAGE_PREFIX.length; i++)
		{
			if (packageName.startsWith(Constants.PACKAGE_PREFIX[i]))
			{
				return true;
			}
		}
		return false;
	}
	
}
