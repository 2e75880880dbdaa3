/*
 * Checks the settings screen. It expects an AdView in the ad container and each panel's default
 * choice shown by colour. One click per panel must flip its CCPrefs value, and a new instance must
 * show the saved choices.
 */
package com.hz.game.duomaomao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.domob.android.ads.AdView;

import com.hz.game.duomaomao.global.CCPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void eachPanelFlipsItsSettingAndTheChoiceSurvivesARestart() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertTrue(((ViewGroup) settings.findViewById(0x7f04004e)).getChildAt(0) instanceof AdView);
		// Sound on, tilt control off, normal speed until changed.
		assertChosen(settings, R.id.setting_sound_yes, R.id.setting_sound_no);
		assertChosen(settings, R.id.setting_sensor_no, R.id.setting_sensor_yes);
		assertChosen(settings, R.id.setting_speed_normal, R.id.setting_speed_fast);

		// Each panel toggles on click, so one click each turns sound off, tilt on and speed to
		// fast.
		settings.findViewById(R.id.setting_sound_pannel).performClick();
		settings.findViewById(R.id.setting_sensor_pannel).performClick();
		settings.findViewById(R.id.setting_speed_pannel).performClick();
		assertFalse(CCPrefs.isSoundEnabled(settings));
		assertTrue(CCPrefs.isSensorEnabled(settings));
		assertFalse(CCPrefs.isGameSpeedNormal(settings));
		assertChosen(settings, R.id.setting_sound_no, R.id.setting_sound_yes);
		assertChosen(settings, R.id.setting_sensor_yes, R.id.setting_sensor_no);
		assertChosen(settings, R.id.setting_speed_fast, R.id.setting_speed_normal);

		// A second activity built from scratch has to read the choices back from preferences, not
		// from the first one's views.
		SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertChosen(again, R.id.setting_sound_no, R.id.setting_sound_yes);
		assertChosen(again, R.id.setting_sensor_yes, R.id.setting_sensor_no);
		assertChosen(again, R.id.setting_speed_fast, R.id.setting_speed_normal);
	}

	/**
	 * The chosen label must have the selected colour and the other one the normal colour, so
	 * exactly one of each pair is highlighted.
	 */
	private static void assertChosen(SettingsActivity settings, int chosenId, int otherId) {
		assertEquals(settings.getColor(R.color.setting_color_selected),
				((TextView) settings.findViewById(chosenId)).getCurrentTextColor());
		assertEquals(settings.getColor(R.color.setting_color_normal),
				((TextView) settings.findViewById(otherId)).getCurrentTextColor());
	}
}
