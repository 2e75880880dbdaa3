/*
 * Shows the cover screen full-screen with no title bar, wires its buttons to the game, settings
 * and more-games screens, adds a banner ad and starts a recommendation fetch. onCreate sets the
 * layout first, then initializes the global session and fonts, because the button wiring and the
 * ad code look up views by id in that layout. onResume refreshes the best-score line each time the
 * screen comes back, so a record set during play shows up without recreating the activity.
 */
package com.hz.game.duomaomao;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.domob.android.ads.AdView;

import com.melverio.recommend.RecommendUtil;
import com.hz.game.duomaomao.global.CCPrefs;
import com.hz.game.duomaomao.global.GlobalSession;
import com.hz.game.util.CustomizeFontMgr;
import com.hz.game.util.Redirect;

public class CoverActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature must be called before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
       
        // Set the window to be fullscreen
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Must come before initViews and initDomobAd, which find their views by id in this layout.
        setContentView(R.layout.cover);
        
        GlobalSession.init(this);
        CustomizeFontMgr.setFont(this);
        initViews();
        initDomobAd();        
        
        RecommendUtil.fetch(this);
    }
    
    private void initViews() {
        Redirect.clickBtnToStart(this, R.id.quick_start, GameActivity.class);
    	Redirect.clickBtnToStart(this, R.id.options, SettingsActivity.class);
    	findViewById(R.id.more_games).setOnClickListener(new MoreGamesListener(this));
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	long bestScore = CCPrefs.getAllTimeHistory(this);
    	// A stored best of zero leaves the layout's default text as it is.
    	if (bestScore > 0) {
    		TextView bestView = (TextView)findViewById(R.id.best);
    		bestView.setText(getString(R.string.best, "" + bestScore));    	
    	}
    }
    
    public void initDomobAd() {
        
        // The ad view is built in code and added to this RelativeLayout, sized to its own content
        // and centered horizontally.
        RelativeLayout container = (RelativeLayout)findViewById(R.id.ad_container);

        // 创建广告View
        AdView mAdView = new AdView(this, "YOUR_PUBLISHER_ID", "YOUR_PLACEMENT_ID");

        // 设置广告出现的位置(水平居中)
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mAdView.setLayoutParams(layout);

        // 将广告View添加到主layout中
        container.addView(mAdView);
    }
}
