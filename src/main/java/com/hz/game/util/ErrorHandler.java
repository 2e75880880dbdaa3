/*
 * Process-wide crash reporter: register installs it once as the default uncaught-exception
 * handler, and each crash's stack trace is sent through FeedbackUtil before being passed on to the
 * handler it replaced.
 */
package com.hz.game.util;

import android.content.Context;

import com.melverio.score.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class ErrorHandler implements Thread.UncaughtExceptionHandler {
	private static volatile boolean _isRegistered;
	
	public static synchronized void register(final Context context){
		if(!_isRegistered){
			_isRegistered=true;
			Thread.setDefaultUncaughtExceptionHandler(new ErrorHandler(context));
		}
	}
	
	private Context _context;
	private String _bugreportTitle;
	private Thread.UncaughtExceptionHandler _original;
	
	private ErrorHandler(final Context context){
		_context=context;
		_bugreportTitle = context.getString(R.string.title_bug_report);
		
		// Read before register replaces the default, so this holds the previous handler for
		// chaining.
		_original=Thread.getDefaultUncaughtExceptionHandler();
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ex.printStackTrace(new PrintStream(baos));
		FeedbackUtil.feedback(_context, _bugreportTitle, baos.toString());
		
		// Without a previous handler the crash is not passed on.
		if(_original != null){
			_original.uncaughtException(thread, ex);
		}
	}
}
