package com.ralvenex.myco.pullcord;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import pullcordapi.PullCordListener;

/*******************************************************************************
 *	Abstract class to retrieve and instantiate the concrete
 *	pull cord listener implementation utilized by the app.
 ******************************************************************************/

public abstract class PullCordListenerLoader
{
/***************************************************************************//**
 *	Attempts to instantiate the named class implementing the PullCordListener.
 *	The user's application must have an "com.ralvenex.myco.pullcord.PULLCORD_LISTENER"
 *	meta-data element specifying the name of the listener class.  
 *	
 *	If this meta-data element is missing from the <application> element in the
 *	manifest, no error is generated.
 *
 *	If the named class cannot be instantiated, an error is logged, and the exception description is included in the message displayed in the log cat.
 *
 *	Always returns null.
 ******************************************************************************/    

    static PullCordListener loadListener( Context  ctxt )
    {
        // Starts empty rather than null, so a failure before the name is read logs an empty name
        // inside the quotes.
        String  className = "";
        
        try
        {
            //	Open the application's meta data in order to grab the class name of the listener

            PackageManager  manager = ctxt.getPackageManager();
            // Without GET_META_DATA the metaData bundle is left null and the listener is skipped
            // without any log.
            ApplicationInfo info = manager.getApplicationInfo(ctxt.getPackageName(),PackageManager.GET_META_DATA);
            
            //	If the meta-data has an entry for the pull cord listener go with it
            
            if ( ( info != null ) &&
                    ( info.metaData != null) )
            {
                //	We have a class name for a PullCord listener
                
                className = info.metaData.getString( "com.ralvenex.myco.pullcord.PULLCORD_LISTENER" );
                
                // A missing key makes getString return null; isEmpty treats that and an empty
                // value alike, and both only log at info level.
                if ( !TextUtils.isEmpty( className ) )
                {
                    //	Instantiate the class and hand it over
                    
                    Constructor<?> ctor = Class.forName( className ).getConstructor();
                    
                	// getConstructor finds only public constructors, so the listener class needs a
                	// public no-argument constructor or this ends in NoSuchMethodException and the
                	// error log.
                	PullCordListener.class.cast( ctor.newInstance() );
                }
                else
                    Log.i( "PullCord", String.format( "No %s meta-data defined in manifest. Client will NOT receive pull-cord callbacks.", "com.ralvenex.myco.pullcord.PULLCORD_LISTENER" ) );
            }
        }
        catch ( PackageManager.NameNotFoundException | ClassNotFoundException | ClassCastException | InstantiationException | NoSuchMethodException | InvocationTargetException | IllegalAccessException ex )
        {
            // Errors such as ExceptionInInitializerError from the class's static initializer are
            // not in the list and reach the caller. getMessage may be null, which prints as
            // "null".
            Log.e( "PullCord", String.format( "Failed to instantiate class \"%s\"\n\n%s", className, ex.getMessage() ) );
        }
        
        return ( null );
    }
}
