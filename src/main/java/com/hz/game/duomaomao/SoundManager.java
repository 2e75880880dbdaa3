/*
 * Wraps one MediaPlayer that plays an asset file on the music stream, looping by default. The
 * constructor prepares it synchronously. onResume then starts it, onPause pauses it, and onDestroy
 * stops and releases it.
 */
package com.hz.game.duomaomao;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class SoundManager {
	private MediaPlayer player;
	private Context _context;
	
	public SoundManager(Context context, String musicFileName){
		this(context, musicFileName, true);
	}
	public SoundManager(Context context, String musicFileName,boolean looping){
		// Uses the application context so the manager does not keep an activity alive.
		_context = context.getApplicationContext();
		try {
			AssetManager asmgr = _context.getAssets();
			AssetFileDescriptor afd = asmgr.openFd(musicFileName);
			player = new MediaPlayer();
			// The player keeps its own copy of the descriptor, so the asset's is closed here.
			try {
				player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
						afd.getLength());
			} finally {
				afd.close();
			}
			player.setLooping(looping);
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.prepare();
		} catch (IOException e) {
			// Errors are only printed. If openFd itself fails, the player stays null and the
			// lifecycle methods return without acting.
			e.printStackTrace();
		}
	}
	
	public void onResume(){
		if (player == null) {
			return;
		}
		try {
			// start also resumes after a pause, so this call both begins and continues playback.
			player.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}					
	}
	
	public void onPause(){
		if(player != null && player.isPlaying()){
			player.pause();
		}
	}
	
	public void onDestroy(){
		if (player != null) {
			player.stop();
			player.release();
		}
	}
}
