/*
 * Hosts a round. It builds a Game, binds it to the GameView that runs the drawing thread, and
 * routes touch buttons and D-pad keys to Game.move and Game.ready. Game reports back through a
 * Handler whose messages run on the UI thread. The game pauses when the game area is tapped or the
 * activity is paused. Pausing shows a panel, inflated on first use, that disables the controls and
 * stops the sensor; resuming reverses each step. Each new level updates the level label and raises
 * the all-time and daily records when passed. At game over the reached level is saved as the
 * score, the result screen opens and this activity finishes.
 */
package com.hz.game.duomaomao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.domob.android.ads.AdView;

import com.melverio.score.Storage;
import com.hz.game.duomaomao.gameover.GameOverActivity;
import com.hz.game.duomaomao.global.CCPrefs;
import com.hz.game.duomaomao.global.GlobalSession;
import com.hz.game.duomaomao.sprite.Actor;
import com.hz.game.util.CustomizeFontMgr;
import com.hz.game.util.ToastUtil;

public class GameActivity extends Activity {
	
	/**
	 * Set before finishing, so the onPause that finish causes does not pause the game or show the
	 * panel.
	 */
	private boolean _isGameOver = false;
	private View _pausedPannel;
	
	private Game _game;
	private GameView _gameView;
	private View _leftBtn;
	private View _rightBtn;
	private View _readyBtn;
	private TextView _levelView;
	private TextView _bestView;
	private SensorIndicator _sensorIndicator;
	
	private SoundManager _soundManager;
	
	/**
	 * Created on the main thread, so messages posted from the drawing thread's calc are handled on
	 * the UI thread, where views can be changed.
	 */
	Handler _handler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			switch (msg.what) {
			case R.id.msg_game_over:
				gameOver();
				break;
				
			case R.id.msg_next_level:			
				updateCurrentLevel();
				break;
				
			default:
			}			
						
			super.handleMessage(msg);
		}
	};
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
       
        // Set the window to be fullscreen
        window.setFlags(
        		WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        window.setFlags(
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // The layout must exist before initViews looks up its views.
        setContentView(R.layout.game);
        
        GlobalSession.init(this);
        initViews();
        initDomobAd();
        
        CustomizeFontMgr.setFont(this);
     
        // must after initViews
        _game = new Game(this, _handler);
        // The Game constructor already posted msg_next_level; it is handled after onCreate
        // returns, when _levelView is set.
        _gameView.bindGame(_game);

        // Only created when sound is enabled; every later use checks for null.
        if (CCPrefs.isSoundEnabled(this)) {
            _soundManager = new SoundManager(this, "background.ogg");

        }
        
        if (CCPrefs.isSensorEnabled(this)) {
            try 
            {
				_sensorIndicator = new SensorIndicator(this, _game);
			} 
			catch (NoSensorException e) 
 			{
 				// Without a sensor the game goes on with buttons and keys only.
 				ToastUtil.alertLong(this, R.string.register_sensor_failed);
 			}
        }
    }
    
    private void gameOver() {
    	Intent intent = new Intent(this, GameOverActivity.class);
    	// The score is the level reached.
    	Storage.saveLastScore(this, _game.getCurrentLevel().getLevel());
    	startActivity(intent);
    	
    	exitGame();
    }

    private void initViews() {
    	
    	_gameView = (GameView)findViewById(R.id.game_area);
    	
    	_levelView = (TextView)findViewById(R.id.level);
    	_bestView = (TextView)findViewById(R.id.best);
    	
    	_leftBtn = findViewById(R.id.move_left);
    	_rightBtn = findViewById(R.id.move_right);
    	_readyBtn = findViewById(R.id.ready);
    	
    	_leftBtn.setOnTouchListener(new View.OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// One step per press, only on ACTION_DOWN; returning true keeps the rest of the
				// gesture on this view.
				switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					_game.move(Actor.Direction.Left);
					break;
				}
				
				return true;
			}
		});
    	
    	_rightBtn.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					_game.move(Actor.Direction.Right);
					break;
				}
				
				return true;
			}
		});
    	
    	_readyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_game.ready();
			}
		});
    	
    	_gameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_game.pause();
				showPausedPannel();
			}
		});
    	
    	// Shown even when the best is 0, unlike on the cover screen.
    	long best = CCPrefs.getAllTimeHistory(this);
		_bestView.setText(getString(R.string.best, "" + best));
		
		/*WVGA, WQVGA ... 320 width*/
		Display d = getWindowManager().getDefaultDisplay();        
        int actualScreenWidth = d.getWidth();
        // Keeps the 320:360 ratio of the game's drawing space; for example, 480 px wide gives 480
        // * 360 / 320 = 540 px high. The draw thread scales the canvas to match.
        int bestGameViewHeight = actualScreenWidth * 360 / 320;
        
        ViewGroup.LayoutParams params = _gameView.getLayoutParams();
        params.width = actualScreenWidth;
        params.height = bestGameViewHeight;
        _gameView.setLayoutParams(params);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
    	if (isPausedPannelShowing()) 
    	{
    		// When game is paused, don't return here
    		// because user should have the ability to
    		// quit the game.
    	} else {
        	// D-pad moves and ready are handled and consumed only while the panel is hidden; all
        	// other keys go to the default handling.
        	switch(keyCode) 
            {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            	_game.move(Actor.Direction.Left);                	
            	return true;
            	
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            	_game.move(Actor.Direction.Right);
            	return true;
            	
            case KeyEvent.KEYCODE_DPAD_DOWN:
            	_game.ready();
            	return true;            	
            }
    	}
    	
    	return super.onKeyDown(keyCode, event);
    }
    
    private void updateCurrentLevel() {
    	long currentLevel = _game.getCurrentLevel().getLevel();
    	_levelView.setText(getString(R.string.level, "" + currentLevel));
    	
    	// A new all-time best also sets the daily record and highlights the best label. Otherwise
    	// only the daily record is raised, and only if it is passed.
    	if (currentLevel > CCPrefs.getAllTimeHistory(this)) {
    		CCPrefs.setAllTimeHistory(this, currentLevel);
    		GlobalSession.setDailyRecord(this, currentLevel);
    		updateBestRecordView(currentLevel);
    	} else if (currentLevel > GlobalSession.getDailyRecord()) {
    		GlobalSession.setDailyRecord(this, currentLevel);
    	}
    }
    
    private void updateBestRecordView(long best) {
    	_bestView.setText(getString(R.string.best, "" + best));
    	_bestView.setTextColor(Color.argb(0xFF, 0xD9, 0xD9, 0x19));
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	
    	if (_soundManager != null) {
			_soundManager.onPause();
		}
    	
    	if (_sensorIndicator != null) {
    		_sensorIndicator.closeMonitor();
    	}
    	
    	// When exiting, finish has already run, so no pause or panel is needed.
    	if (!_isGameOver) {
    		_game.pause();
        	showPausedPannel();
    	}
    	
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	
    	if (_soundManager != null) {
			_soundManager.onResume();
		}
    	
    	// While the paused panel shows, resumeGame starts the monitor instead.
    	if (_sensorIndicator != null && !isPausedPannelShowing()) {
    		_sensorIndicator.startMonitor();
    	}
    	
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	
    	if (_soundManager != null) {
			_soundManager.onDestroy();
		}
    }
    
    private boolean isPausedPannelShowing() {
    	// False before the panel has ever been inflated.
    	return _pausedPannel != null && _pausedPannel.getVisibility() == View.VISIBLE;
    }
    
    private void showPausedPannel() {
    	// A ViewStub can be inflated only once, so later calls just make the kept panel visible
    	// again.
    	if (_pausedPannel == null) {
    		ViewStub stub = (ViewStub)findViewById(R.id.paused_game_stub);
    		_pausedPannel = stub.inflate();    		
    		CustomizeFontMgr.setFont(_pausedPannel);    		
    		
    		_pausedPannel.findViewById(R.id.resume).setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					resumeGame();
				}
			});    		
    		_pausedPannel.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					exitGame();
				}
			});    		
    	} else {
    		_pausedPannel.setVisibility(View.VISIBLE);
    	}    	
    	
    	// The buttons are disabled here, and onKeyDown ignores the D-pad while the panel shows.
    	_leftBtn.setEnabled(false);
    	_rightBtn.setEnabled(false);
    	_readyBtn.setEnabled(false);
    	
    	if (_sensorIndicator != null) {
    		_sensorIndicator.closeMonitor();
    	}
    }
    
    private void resumeGame() {
    	// Wakes calc if it is blocked in wait on the drawing thread.
    	_game.resume();
    	
    	_pausedPannel.setVisibility(View.GONE);
    	
    	_leftBtn.setEnabled(true);
    	_rightBtn.setEnabled(true);
    	_readyBtn.setEnabled(true);
    	
    	if (_sensorIndicator != null) {
    		_sensorIndicator.startMonitor();
    	}
    }
    
    private void exitGame() {
    	// Set before finish, so the onPause it causes skips the pause panel.
    	_isGameOver = true;
    	finish();
    }
    
    public void initDomobAd() {
        
        // Same centered banner as on the cover, in this screen's own container.
        RelativeLayout container = (RelativeLayout)findViewById(R.id.ad_container_game);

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
