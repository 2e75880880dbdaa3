/*
 * Submits the player's last stored score to a leaderboard server and pages through the returned
 * rankings. onCreate reads the server address and options from the launching Intent and wires the
 * Top, Previous, Next and Submit buttons. Each click disables all buttons, shows progress and runs
 * postRequest on a new thread. postRequest reports back through handler, which runs
 * showQueryResult on success or shows a toast on failure, and re-enables the buttons either way.
 * lastOffset and count hold the page the server last returned and steer Previous and Next.
 */
package com.melverio.score;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.domob.android.ads.AdView;

import com.melverio.Ad;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Online leaderboard screen that submits the last score and pages through results DEFAULT_COUNT
 * rows at a time. Requests run on a worker thread and report back through handler.
 */
public class OnlineScoreActivity extends Activity {

	/**
	 * Matches the five rows in SCORE_LIST; if the server returns more rows, the loop in
	 * showQueryResult stops at five.
	 */
	private static final int DEFAULT_COUNT = 5;
	/**
	 * Used as both the connect and the read timeout, in milliseconds.
	 */
	private static final int TIMEOUT = 15000;

	private static Ad adController;

	private int lastOffset = 0;
	/**
	 * Starts at DEFAULT_COUNT so Next works before any page has loaded (lastOffset 0 asks for
	 * offset 5); each successful reply overwrites it with the server's count.
	 */
	private int count = DEFAULT_COUNT;
	private String url;
	private String category;
	private boolean asc;
	private boolean isFloat;

	/**
	 * Set which control should be hid and which should be shown.
	 * */
	private static int[] EXCLUSIVE_VIEWS = {
			R.id.submit_layout,
			R.id.score_layout,
	};

	private static int[] BUTTONS = {
		R.id.top,
		R.id.previous,
		R.id.next,
		R.id.submit,
	};

	/**
	 * [rank, name, score]
	 * */
	private static int[][] SCORE_LIST = {
		// rank, name, score
		{R.id.rank1, R.id.name1, R.id.score1},
		{R.id.rank2, R.id.name2, R.id.score2},
		{R.id.rank3, R.id.name3, R.id.score3},
		{R.id.rank4, R.id.name4, R.id.score4},
		{R.id.rank5, R.id.name5, R.id.score5},
	};

	/**
	 * Created in a field initializer, so it is bound to the thread that builds the activity, and
	 * the UI updates below run there rather than on the request thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Success only means an HTTP 200 body; showQueryResult still checks the JSON code
				// inside it, and a submit reply is parsed the same way as a page.
				case R.id.POST_REQUSET_OK:
					showProgress(false);
					String response = (String)msg.obj;
					showQueryResult(response);
					enableAllButtons(true);
					break;
				case R.id.POST_REQUEST_FAILED:
					showProgress(false);
					enableAllButtons(true);
					Toast.makeText(OnlineScoreActivity.this, R.string.score_error, Toast.LENGTH_LONG).show();
					break;
				// Posted from showQueryResult, after the buttons are re-enabled and progress is
				// hidden, so only a toast is needed.
				case R.id.QUERY_FAILED:
					Toast.makeText(OnlineScoreActivity.this, R.string.query_failed, Toast.LENGTH_LONG).show();
					break;
			}
		}
	};

	public static void setAdController(Ad controller) {
		//not use ad
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ScoreUtil.initGameStyle(this);
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score);

		// The submit form is shown first, and the score list replaces it only after a successful
		// reply.
		showExclusiveView(R.id.submit_layout);

		initParams();
		initBackground();
		FontManager.setFont(this);
		initSubmitButton();
		initTopButton();
		initPreviousButton();
		initNextButton();
		initEditText();
		initDomobAd();
	}

	private void initParams() {
		Intent intent = getIntent();
		if (intent != null) {
			url = intent.getStringExtra("server");
			category = intent.getStringExtra("category");
			// A missing or empty category falls back to "0".
			if (ScoreUtil.isEmpty(category))
				category = "0";
			asc = intent.getBooleanExtra("asc", false);
			isFloat = intent.getBooleanExtra("float", false);
		}
	}

	private void initEditText() {
		EditText edit = findEditText(R.id.name);
		edit.setText(Storage.getName(this));
	}

	private void initSubmitButton() {
		final View submitButton = findViewById(R.id.submit);
		submitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClickSubmit();
			}
		});
	}

	private void initTopButton() {
		final View topButton = findViewById(R.id.top);
		topButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				query(topButton, 0, DEFAULT_COUNT);
			}
		});
	}

	private void initPreviousButton() {
		final View previousButton = findViewById(R.id.previous);
		previousButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// For example, lastOffset 3 gives -2, which is clamped to 0, so Previous on the
				// first page reloads that page.
				int offset = lastOffset - DEFAULT_COUNT;
				if (offset < 0)
					offset = 0;

				query(previousButton, offset, DEFAULT_COUNT);
			}
		});
	}

	private void initNextButton() {
		final View nextButton = findViewById(R.id.next);
		nextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A page shorter than DEFAULT_COUNT is taken as the last one, so Next does nothing
				// after it.
				if (count >= DEFAULT_COUNT)
					query(nextButton, lastOffset + DEFAULT_COUNT, DEFAULT_COUNT);
			}
		});
	}

	private void onClickSubmit() {
		enableAllButtons(false);
		showProgress(true);

		// A blank name becomes the localized anonymous string before it is saved, so the field
		// shows that string next time.
		String name = getEditContent(R.id.name);
		if (ScoreUtil.isEmpty(name))
			name = getString(R.string.anonymous);

		// This flag is set before the request ends; the stored submitted state is written only on
		// HTTP 200 in postRequest.
		Storage.isSubmited = true;
		Storage.saveName(this, name);

		ScoreItem item = new ScoreItem(this);
		item.score = Storage.getLastScore(this);
		item.name = name;
		item.asc = asc;
		item.appSubCategory = category;

		List<NameValuePair> nameValuePairs = item.toNameValuePairs();
		// Passing true is what lets postRequest record the submitted state.
		postRequestAsync(nameValuePairs, true);
	}

	private void enableAllButtons(boolean enabled) {
		for (int i = 0; i < BUTTONS.length; ++i) {
			findViewById(BUTTONS[i]).setEnabled(enabled);
		}
	}

	/**
	 * Each call starts a new thread; requests do not overlap only because the buttons stay
	 * disabled until handler re-enables them.
	 */
	private void postRequestAsync(final List<NameValuePair> nameValuePairs, final boolean isSubmit) {
		new Thread() {
			public void run() {
				postRequest(nameValuePairs, isSubmit);
			}
		}.start();
	}

	private void postRequest(List<NameValuePair> nameValuePairs, boolean isSubmit) {
		HttpClient client = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT);
			client = new DefaultHttpClient(httpParameters);

			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

			HttpResponse response = client.execute(httpPost);
			// Any status other than 200 skips the body and falls through to the failure message
			// below.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				//record the submit state
				if (isSubmit)
					Storage.saveSubmitted(this, true);

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				InputStream inputStream = response.getEntity().getContent();
				byte[] buffer = new byte[1024];
				// This local count shadows the count field and holds the number of bytes from each
				// read.
				int count;
				for (;;) {
					count = inputStream.read(buffer);
					// read returns -1 at end of stream, which ends the loop, and a 0 return ends
					// it as well.
					if (count > 0)
						baos.write(buffer, 0, count);
					else {
						inputStream.close();
						String content = baos.toString(HTTP.UTF_8);
						Message msg = Message.obtain();
						msg.what = R.id.POST_REQUSET_OK;
						msg.obj = content;
						handler.sendMessage(msg);
						// Returning here skips the failure message at the end, while finally still
						// runs.
						return;
					}
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes the connection on every path, the early return included.
			if (client != null)
				client.getConnectionManager().shutdown();
		}
		// Reached on a non-200 status or on a caught exception.
		handler.sendEmptyMessage(R.id.POST_REQUEST_FAILED);
	}

	private void showProgress(boolean show) {
		ScoreUtil.showView(this, R.id.network_progress, show);
	}

	private void query(View queryButton, int offset, int count) {
		enableAllButtons(false);
		showProgress(true);

		QueryItem item = new QueryItem(this);
		item.offset = offset;
		item.count = count;
		item.appSubCategory = category;
		item.asc = asc;

		// Passing false means a query never touches the submitted state.
		postRequestAsync(item.toNameValuePairs(), false);
	}

	private void showQueryResult(String responseContent) {
		// All rows are hidden first so a short page leaves no stale entries from the page before.
		showExclusiveView(R.id.score_layout);

		for (int i = 0; i < SCORE_LIST.length; ++i) {
			int[] views = SCORE_LIST[i];
			for (int j = 0; j < views.length; ++j) {
				ScoreUtil.showView(this, views[j], false);//hide all the score list
			}
		}

		try {
			JSONObject jsonObject = new JSONObject(responseContent);
			int code = jsonObject.getInt("code");
			// Code 3 posts QUERY_FAILED; any code other than 0 or 3 leaves every row hidden and
			// shows no message.
			if (code == 3)
				handler.sendEmptyMessage(R.id.QUERY_FAILED);
			else if (code == 0) {
				// Stored before drawing so Previous and Next step from the page the server
				// actually sent.
				lastOffset = jsonObject.getInt("offset");
				count = jsonObject.getInt("count");

				JSONArray array = jsonObject.getJSONArray("result");

				int i = 0;
				for (; i < array.length() && i < SCORE_LIST.length; ++i) {
					JSONObject object = array.getJSONObject(i);

					// Rank counts from one past the offset; for example, offset 10 and i 2 give
					// rank 13.
					int rank = lastOffset + 1 + i;
					int score = object.getInt("score");
					String name = object.getString("name");

					int[] views = SCORE_LIST[i];
					setText(views[0], getString(R.string.rank_text, rank));
					setText(views[1], name);
					if (isFloat) {
						// Float scores arrive scaled by 1000, so 12345 is shown as 12.345.
						setText(views[2], String.valueOf(score / 1000f));
					} else {
						setText(views[2], String.valueOf(score));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed reply or a missing key lands here, and rows already drawn stay visible.
			handler.sendEmptyMessage(R.id.QUERY_FAILED);
		}
	}

	private void setText(int id, String text) {
		TextView textView = (TextView) findViewById(id);
		// Makes the row visible again after showQueryResult hid it.
		textView.setVisibility(View.VISIBLE);
		textView.setText(text);
	}

	private void initBackground() {
		// Diagonal gradient running from the top-left to the bottom-right.
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] {0xFF00EAF3, 0xff000000});
		findViewById(R.id.container).setBackgroundDrawable(gd);
	}

	/**
	 * Shows viewID and hides every other entry in EXCLUSIVE_VIEWS; if viewID is not in the array,
	 * all entries are hidden.
	 */
	private void showExclusiveView(int viewID) {
		findViewById(viewID).setVisibility(View.VISIBLE);

		for (int i = 0; i < EXCLUSIVE_VIEWS.length; ++i) {
			if (viewID != EXCLUSIVE_VIEWS[i])
				findViewById(EXCLUSIVE_VIEWS[i]).setVisibility(View.GONE);
		}
	}

	private EditText findEditText(int id) {
		return (EditText) findViewById(id);
	}

	private String getEditContent(int id) {
		return findEditText(id).getEditableText().toString();
	}
	
	/**
	 * Adds a horizontally centred Domob banner to the ad container, built from the publisher and
	 * placement strings given to AdView.
	 */
	public void initDomobAd() {
		//here work to find the container to carry the domob ad
	    RelativeLayout domobContainer = (RelativeLayout) findViewById(com.hz.game.duomaomao.R.id.ad_container_score);
	    AdView mAdView = new AdView(this, "YOUR_DOMOB_PUBLISHER_ID", "YOUR_DOMOB_PLACEMENT_ID");
	    RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
	            RelativeLayout.LayoutParams.WRAP_CONTENT,
	            RelativeLayout.LayoutParams.WRAP_CONTENT);
	    layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    mAdView.setLayoutParams(layout);
	    domobContainer.addView(mAdView);
	}
}
