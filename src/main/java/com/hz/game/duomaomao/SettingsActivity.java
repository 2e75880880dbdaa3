/*
 * Shows a settings screen with three two-way options: sound, tilt control and game speed. Tapping
 * a panel flips the stored preference through CCPrefs and recolours its pair of labels, so the
 * active choice gets the highlight colour. The same recolouring runs once at start to show the
 * saved values. A banner ad view is also added to a layout container.
 */
package com.hz.game.duomaomao;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.domob.android.ads.AdView;

import com.hz.game.duomaomao.global.CCPrefs;
import com.hz.game.duomaomao.global.GlobalSession;
import com.hz.game.util.CustomizeFontMgr;

public class SettingsActivity extends Activity {
	private int _highlightColor,_normalColor;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置全屏模式
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.settings);
	    GlobalSession.init(this);
	    CustomizeFontMgr.setFont(this);
	    
	    Resources res = getResources();
	    // The colours are read before initViews because its echo calls apply them at once; without
	    // this step, both labels would get colour 0, which is transparent.
	    _highlightColor = res.getColor(R.color.setting_color_selected);
	    _normalColor = res.getColor(R.color.setting_color_normal);
	    
	    initViews();
		initDomobAd();
	}

	private void initViews() {
		findViewById(R.id.setting_sound_pannel).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// The preference is read back on each click instead of being cached, so the toggle
				// always inverts the stored value.
				boolean flag = !CCPrefs.isSoundEnabled(SettingsActivity.this);
				CCPrefs.enableSound(SettingsActivity.this, flag);
				echoSoundSetting(flag);
			}
		});
		echoSoundSetting(CCPrefs.isSoundEnabled(this));
		
		findViewById(R.id.setting_sensor_pannel).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				boolean flag = !CCPrefs.isSensorEnabled(SettingsActivity.this);
				CCPrefs.enableSensor(SettingsActivity.this, flag);
				echoSensorSetting(flag);
			}
		});
		echoSensorSetting(CCPrefs.isSensorEnabled(this));
		
		findViewById(R.id.setting_speed_pannel).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// True means normal speed, which highlights the normal label; false highlights the
				// fast label.
				boolean flag = !CCPrefs.isGameSpeedNormal(SettingsActivity.this);
				CCPrefs.setGameSpped(SettingsActivity.this, flag);
				echoGameSpeed(flag);
			}
		});
		echoGameSpeed(CCPrefs.isGameSpeedNormal(this));
	}
	
	public void initDomobAd() {
		RelativeLayout adLayout = (RelativeLayout) findViewById(2130968654);
		
		AdView mAdView = new AdView(this,"YOUR_DOMOB_PUBLISHER_ID","YOUR_DOMOB_PLACEMENT_ID");
	    LayoutParams lp = new LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
	    // Centres the ad horizontally in the container, sized to its own content.
	    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    mAdView.setLayoutParams(lp);
	    adLayout.addView(mAdView);
	}
	
	private void echoGameSpeed(boolean flag){
		if(flag){
			setTextColor(R.id.setting_speed_normal, R.id.setting_speed_fast);
		}else{
			setTextColor(R.id.setting_speed_fast, R.id.setting_speed_normal);
		}
	}
	
	private void echoSensorSetting(boolean flag){
		if(flag){
			setTextColor(R.id.setting_sensor_yes, R.id.setting_sensor_no);
		}else{
			setTextColor(R.id.setting_sensor_no, R.id.setting_sensor_yes);
		}
	}
	
	private void echoSoundSetting(boolean flag){
		if(flag){
			setTextColor(R.id.setting_sound_yes, R.id.setting_sound_no);
		}else{
			setTextColor(R.id.setting_sound_no, R.id.setting_sound_yes);
		}
	}
	
	/**
	 * Both ids must name TextViews in the current layout; the first gets the highlight colour and
	 * the second the normal one.
	 */
	private void setTextColor(int highlightViewId, int normalViewId) {
		TextView highlightView = (TextView) findViewById(highlightViewId);
		TextView normalView = (TextView) findViewById(normalViewId);
		highlightView.setTextColor(_highlightColor); 
		normalView.setTextColor(_normalColor); 
	}
}
