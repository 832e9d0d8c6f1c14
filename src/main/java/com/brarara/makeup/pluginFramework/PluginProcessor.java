/*
 * Client-side singleton that binds to PluginFrameworkService and forwards requests through
 * IPluginFrameworkService. The connection callback stores the service in static fields and
 * registers the callback with it. Calls made before connecting or after a disconnect return false
 * or do nothing instead of reaching the service.
 */
package com.brarara.makeup.pluginFramework;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.brarara.businessPolicy.util.Logger;

public class PluginProcessor {
	/**
	 * volatile makes double-checked locking in getInstance publish a fully built instance.
	 */
	private volatile static PluginProcessor			instance		= null;

	/**
	 * Written only by the connection callbacks; connected guards every use of service.
	 */
	private static IPluginFrameworkService			service			= null;
	private static boolean							connected		= false;

	/**
	 * Handed to the service in onServiceConnected, so it is registered again on every new
	 * connection.
	 */
	private ProcessorCallback						callback;

	public static PluginProcessor getInstance() {
		if (instance == null) {
			synchronized (PluginProcessor.class) {
				if (instance == null) {
					instance = new PluginProcessor();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Returns false when not connected or when the remote call throws RemoteException; otherwise
	 * returns the service's answer.
	 */
	public boolean startPluginSafely(Plugin plugin) {
		if (connected) {
			try {
				return service.startPlugin(plugin);
			} catch (RemoteException e) {
				return false;
			}
		}

		return false;
	}
	
	/** Binds the framework service (started with it); the connection below then holds it. */
	public void bind(Context context) {
		context.getApplicationContext().bindService(new Intent(context, PluginFrameworkService.class),
				connection, Context.BIND_AUTO_CREATE);
	}

	/** Lets the service's download thread stop: silent mode is switched off while connected. */
	public void stop() {
		if (connected) {
			try {
				service.setSilentMode(false);
			} catch (RemoteException e) {
				Logger.error("PluginProcessor", "stop error");
			}
		}
	}

	private ServiceConnection	connection	= new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName comp, IBinder binder) {
			// Within the same process this is the service object itself; otherwise it is a Proxy
			// over the binder.
			service = IPluginFrameworkService.Stub.asInterface(binder);
			connected = true;

			try {
				service.registerCallback(callback);
			} catch (RemoteException e) {
				Logger.error("PluginProcessor", "register Callback error");
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName comp) {
			// Cleared so that later calls return early instead of using a dead binder.
			service = null;
			connected = false;
		}

	};

	// 自定义回调实现
	public static abstract class ProcessorCallback extends PluginFrameworkCallback.Stub {

	}
}
