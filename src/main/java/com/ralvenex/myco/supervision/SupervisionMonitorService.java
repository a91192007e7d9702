package com.ralvenex.myco.supervision;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/***************************************************************************//**
 * Service which loads the client's supervision listener and hands out a
 * SupervisionMonitor to bound clients.
 ******************************************************************************/    

public class SupervisionMonitorService extends Service
{
	/***********************************************************************//**
	 * To support Binder, each service's onBind() method must return an instance
	 * of the object which implements the method calls.  
	 **************************************************************************/

	private SupervisionMonitor monitor = null;
	
	/***************************************************************************//**
	 * Attempts to instantiate the named class implementing the SupervisionListener.
	 * The user's app must have an "com.ralvenex.myco.supervision.SUPERVISION_LISTENER"
	 * meta-data element specifying the name of a class implementing the
	 * SupervisionListener interface.  If this meta-data element is missing from the
	 * <application> element in the manifest, no error is generated.
	 * Always returns null.
	 ******************************************************************************/    
	
	SupervisionListener loadSupervisionListener()
    {
       // Starts empty rather than null, so a failure before the name is read logs an empty name
       // inside the quotes.
       String  className = "";
       
       try
       {
           //	Open the application's meta data in order to grab the class name of the listener

           PackageManager  manager = getPackageManager();
           // Without GET_META_DATA the metaData bundle is left null and no listener is loaded,
           // with no log.
           ApplicationInfo info = manager.getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA);
           
           //	If the meta-data has an entry for the supervision listener go with it
           
           if ( ( info != null ) &&
                   ( info.metaData != null) )
           {
               //	We have a class name for a supervision listener
               
               className = info.metaData.getString( "com.ralvenex.myco.supervision.SUPERVISION_LISTENER" );
               
               // A missing key makes getString return null; isEmpty treats that and an empty value
               // alike, and both only log at info level.
               if ( !TextUtils.isEmpty( className ) )
               {
                   //	Instantiate the class and hand it over
                   
                   Constructor<?> ctor = Class.forName( className ).getConstructor();
                   
                   // The explicit cast makes a class that does not implement SupervisionListener
                   // throw ClassCastException, which is logged below. The class needs a public
                   // no-argument constructor.
                   SupervisionListener.class.cast(ctor.newInstance());
               }
               else
                   Log.i( "MonitorService", String.format( "No %s meta-data defined in manifest. Client will NOT receive supervision callbacks.", "com.ralvenex.myco.supervision.SUPERVISION_LISTENER" ) );
           }
       }
       catch ( PackageManager.NameNotFoundException | ClassNotFoundException | ClassCastException | InstantiationException | NoSuchMethodException | InvocationTargetException | IllegalAccessException ex )
       {
           // Errors such as ExceptionInInitializerError are not in the list and propagate through
           // createMonitor into onCreate.
           Log.e( "MonitorService", String.format( "Failed to instantiate class \"%s\"\n\n%s", className, ex.getMessage() ) );
       }
       
       return ( null );
    }
	
	/**
	 * Loads the listener first and then builds the monitor. The loader's result is not passed on;
	 * the monitor receives this service and null.
	 */
	SupervisionMonitor createMonitor()
	{
		// Load the implementation of the supervision listener, so that we
		// can register for events
		
		loadSupervisionListener();
		
		// Now create our supervision monitor instance
		
		return ( new SupervisionMonitor( this, null));
		
	}
	
	/***********************************************************************//**
	 * Called when a client component calls bindService(), then requires an
	 * instance of the interface being bound so that they can call the methods.
	 **************************************************************************/
	
	@Override
	public IBinder onBind( Intent pIntent )
	{
		// Android runs onCreate before onBind, so this is the monitor built there, and every bound
		// client gets the same instance.
		return ( monitor );
	}
	
	/***********************************************************************//**
	 * Called when the service first starts up.
	 **************************************************************************/
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		
		// Built once per service instance; the listener load in createMonitor therefore also runs
		// once per service start.
		monitor = createMonitor();
	}
	
	/***********************************************************************//**
	 *	Called when we are going away.
	 **************************************************************************/
	
	@Override
	public void onDestroy()
	{
		// Clears the reference before the base teardown so the service no longer holds the
		// monitor.
		monitor = null;
		
		super.onDestroy();
	}
}
