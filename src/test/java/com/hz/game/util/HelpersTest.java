package com.hz.game.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import com.melverio.score.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Test
	public void deviceLookupsFallBackWhereTheDeviceHasNothing() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals(AndroidUtil.IMEI_UNKNOWN, AndroidUtil.getIMEI(activity));
		assertEquals(AndroidUtil.SDCARD_ABSENT_N0, AndroidUtil.getSdcardSerialNumber());
	}

	@Test
	public void toastsAndDialogsShowWhatTheyAreGiven() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ToastUtil.alertShort(activity, R.string.score_error);
		assertEquals(activity.getString(R.string.score_error), ShadowToast.getTextOfLatestToast());

		ToastUtil.showInfoDialog(activity, R.string.query_failed);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		AtomicBoolean confirmed = new AtomicBoolean();
		ToastUtil.showConfirmDialog(activity, "title", "message", (dialog, which) -> confirmed.set(true));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(confirmed.get());
	}
}
