package com.ralvenex.myco.pullcord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pullcordapi.PullCordListener;

/***************************************************************************//**
 *	Receiver for the pull cord attached and detached broadcasts.  Each
 *	broadcast loads the client's pull cord listener.
 ******************************************************************************/

public class PullCordReceiver extends BroadcastReceiver
{
	/***********************************************************************//**
	 *	Load the client's PullCordListener using reflection, as specified by
	 *	the "com.ralvenex.myco.pullcord.PULLCORD_LISTENER" meta-data directive in
	 *	the AndroidManifest.xml file.  Always returns null.
	 **************************************************************************/
	
	private PullCordListener initListener( Context context )
	{
		// The loader's return value is not used here.
		PullCordListenerLoader.loadListener( context );
		
		return	( null );
	}
	
	/***********************************************************************//**
	 *	Handle the specified broadcast.  Attached and detached are currently
	 *	handled the same way.
	 **************************************************************************/
	
	private void handleBroadcast( Context ctxt, boolean attached )
	{
		// Nothing is kept between broadcasts, so every attached or detached broadcast repeats the
		// manifest lookup and creates a new listener instance.
		initListener( ctxt );
	}
	
	/***********************************************************************//**
	 *	Dispatches the attached and detached broadcasts; any other action is
	 *	ignored.
	 **************************************************************************/
	
	@Override
	public void onReceive( Context ctxt, Intent intent )
	{
		// A null intent is handled like an unknown action: nothing is dispatched and nothing
		// throws.
		String	action = ( intent != null ) ? intent.getAction() : null;
		
		// Calling equals on the constant keeps a null action from throwing, and a null action
		// matches neither flag.
		boolean	isAttached = "com.ralvenex.myco.pullcord.action.ATTACHED".equals( action );
		boolean	isDetached = "com.ralvenex.myco.pullcord.action.DETACHED".equals( action );
		
		if ( isAttached )
			handleBroadcast( ctxt, true /*attached*/ );
		else if ( isDetached )
			handleBroadcast( ctxt, false /*attached*/ );
	}
}
