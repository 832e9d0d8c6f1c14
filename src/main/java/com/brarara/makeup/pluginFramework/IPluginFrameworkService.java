/*
 * Defines the Binder contract a client uses to manage plugins in the framework service. The nested
 * Stub is extended by the service implementation and turns incoming transactions into calls on it,
 * while Proxy does the reverse for a remote binder. Stub.asInterface chooses between the local
 * object and a Proxy. Both sides share one wire format: the interface token first, then the
 * arguments (a Plugin as a presence int followed by its fields), and in the reply an exception
 * header followed, for boolean methods, by an int that is 1 or 0.
 */
package com.brarara.makeup.pluginFramework;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method maps to one transaction code in Stub, and every boolean result travels as an int in
 * which any nonzero value reads as true.
 */
public interface IPluginFrameworkService extends IInterface {
	boolean addPlugin(Plugin plugin) throws RemoteException;

	boolean removePlugin(Plugin plugin) throws RemoteException;

	boolean addPlugins(List<Plugin> plugins) throws RemoteException;

	void setSilentMode(boolean silent) throws RemoteException;

	boolean updatePlugin(Plugin plugin) throws RemoteException;

	boolean startPlugin(Plugin plugin) throws RemoteException;

	void clearPlugins() throws RemoteException;

	boolean registerCallback(PluginFrameworkCallback callback)
			throws RemoteException;

	boolean unregisterCallback(PluginFrameworkCallback callback)
			throws RemoteException;

	/**
	 * The service extends this and supplies the nine methods; onTransact unpacks each call and
	 * invokes them on the same object.
	 */
	public static abstract class Stub extends Binder implements
			IPluginFrameworkService {

		/**
		 * Client-side implementation around a remote binder: each call obtains two Parcels and
		 * recycles both in finally, so they are returned even when transact or readException
		 * throws.
		 */
		private static class Proxy implements IPluginFrameworkService {
			private IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return this.remote;
			}

			@Override
			public boolean addPlugin(Plugin plugin) throws RemoteException {
				boolean isSuccess = false;
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					// The token must equal DESCRIPTOR, because each case in onTransact calls
					// enforceInterface, which rejects a transaction whose token does not match.
					_data.writeInterfaceToken("com.brarara.makeup.pluginFramework.IPluginFrameworkService");
					// A presence flag comes before the plugin: 1 followed by its fields, or 0
					// alone for null. onTransact reads this int first and only calls
					// Plugin.CREATOR when it is nonzero, so writeToParcel and CREATOR must agree
					// on field order.
					if(plugin!=null){
						_data.writeInt(1);
						plugin.writeToParcel(_data, 0);
					}else{
						_data.writeInt(0);
					}
					
					// Flags 0 make the call synchronous, so this blocks until the service has
					// filled the reply.
					remote.transact(Stub.TRANSACTION_addPlugin, _data, _reply, 0);
					// The reply starts with the exception header written by the service, so this
					// must run before readInt; it rethrows an exception reported by the remote
					// side.
					_reply.readException();
					// onTransact writes 1 for true and 0 for false.
					isSuccess = _reply.readInt()==0?false:true;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return isSuccess;
			}

			@Override
			public boolean removePlugin(Plugin plugin) throws RemoteException {
				boolean isSuccess = false;
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.brarara.makeup.pluginFramework.IPluginFrameworkService");
					if(plugin!=null){
						_data.writeInt(1);
						plugin.writeToParcel(_data, 0);
					}else{
						_data.writeInt(0);
					}
					remote.transact(Stub.TRANSACTION_removePlugin, _data, _reply, 0);
					_reply.readException();
					isSuccess = _reply.readInt()==0?false:true;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return isSuccess;
			}

			@Override
			public boolean addPlugins(List<Plugin> plugins)
					throws RemoteException {
				boolean isSuccess = false;
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.brarara.makeup.pluginFramework.IPluginFrameworkService");
					// writeTypedList writes the count, with -1 for a null list, and then each
					// element behind its own null marker; createTypedArrayList on the Stub side
					// reads the same layout, so a null list arrives as null.
					_data.writeTypedList(plugins);
					remote.transact(Stub.TRANSACTION_addPlugins, _data, _reply, 0);
					_reply.readException();
					isSuccess = _reply.readInt()==0?false:true;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return isSuccess;
			}

			@Override
			public void setSilentMode(boolean silent) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.brarara.makeup.pluginFramework.IPluginFrameworkService");
					// Booleans are sent as 1 or 0, and onTransact treats any nonzero value as
					// true.
					_data.writeInt(silent?1:0);
					// setSilentMode has no result, so the reply carries only the exception header.
					remote.transact(Stub.TRANSACTION_setSilentMode, _data,	_reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean updatePlugin(Plugin plugin) throws RemoteException {
				boolean isSuccess = false;
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.brarara.makeup.pluginFramework.IPluginFrameworkService");
					if(plugin!=null){
						_data.writeInt(1);
						plugin.writeToParcel(_data, 0);
					}else{
						_data.writeInt(0);
					}
					remote.transact(Stub.TRANSACTION_updatePlugin, _data, _reply, 0);
					_reply.readException();
					isSuccess = _reply.readInt()==0?false:true;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return isSuccess;
			}

			@Override
			public boolean startPlugin(Plugin plugin) throws RemoteException {
				boolean isSuccess = false;
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.brarara.makeup.pluginFramework.IPluginFrameworkService");
					if(plugin!=null){
						_data.writeInt(1);
						plugin.writeToParcel(_data, 0);
					}else{
						_data.writeInt(0);
					}
					remote.transact(Stub.TRANSACTION_startPlugin, _data, _reply, 0);
					_reply.readException();
					isSuccess = _reply.readInt()==0?false:true;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return isSuccess;
			}

			@Override
			public void clearPlugins() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.brarara.makeup.pluginFramework.IPluginFrameworkService");
					// No arguments follow the token; the service empties its own state.
					remote.transact(Stub.TRANSACTION_clearPlugins, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean registerCallback(PluginFrameworkCallback callback) throws RemoteException {
				boolean isSuccess = false;
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.brarara.makeup.pluginFramework.IPluginFrameworkService");
					// The callback travels as its binder rather than as a copy. The service wraps
					// it with PluginFrameworkCallback.Stub.asInterface, so its calls come back to
					// this process, and a null callback is sent as a null binder.
					_data.writeStrongBinder(callback!=null? callback.asBinder():null);
					remote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
					_reply.readException();
					isSuccess = _reply.readInt()==0?false:true;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return isSuccess;
			}

			@Override
			public boolean unregisterCallback(PluginFrameworkCallback callback) throws RemoteException {
				boolean isSuccess = false;
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.brarara.makeup.pluginFramework.IPluginFrameworkService");
					// Sends the same callback binder that registerCallback sent, so both calls
					// refer to one callback object.
					_data.writeStrongBinder(callback!=null? callback.asBinder():null);
					remote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
					_reply.readException();
					isSuccess = _reply.readInt()==0?false:true;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return isSuccess;
			}

		}

		/**
		 * attachInterface makes queryLocalInterface return this object for DESCRIPTOR, which is
		 * how asInterface skips marshalling inside the same process.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Returns null for a null binder and the implementation itself when the binder lives in
		 * this process. Any other binder is wrapped in a Proxy that marshals every call.
		 */
		public static IPluginFrameworkService asInterface(IBinder binder) {

			if (binder == null)
				return null;
			IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
			if ((iin != null) && (iin instanceof IPluginFrameworkService)) {
				return (IPluginFrameworkService) iin;
			}
			return new Proxy(binder);
		}

		/**
		 * Every case checks the token, reads the arguments in the order Proxy wrote them, calls
		 * the implementation, and only after it returns writes the no-exception header and then
		 * any result. Proxy reads the reply in that same order.
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			boolean isSuccess;
			switch (code) {
			// The Binder framework sends this built-in code to ask for the descriptor; it is
			// answered without checking a token.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_addPlugin:
				data.enforceInterface(DESCRIPTOR);
				// A presence flag of 0 becomes a null argument; otherwise the Plugin is rebuilt
				// from the following fields.
				isSuccess = addPlugin(data.readInt()==0?null:Plugin.CREATOR.createFromParcel(data));
				reply.writeNoException();
				reply.writeInt(isSuccess?1:0);
				return true;
			case TRANSACTION_removePlugin:
				data.enforceInterface(DESCRIPTOR);
				isSuccess = removePlugin(data.readInt()==0?null:Plugin.CREATOR.createFromParcel(data));
				reply.writeNoException();
				reply.writeInt(isSuccess?1:0);
				return true;
			case TRANSACTION_addPlugins:
				data.enforceInterface(DESCRIPTOR);
				// Returns null when the sender wrote a null list.
				ArrayList<Plugin> plugins = data.createTypedArrayList(Plugin.CREATOR);
				isSuccess = addPlugins(plugins);
				reply.writeNoException();
				reply.writeInt(isSuccess?1:0);
				return true;
			case TRANSACTION_updatePlugin:
				data.enforceInterface(DESCRIPTOR);
				isSuccess = updatePlugin(data.readInt()==0?null:Plugin.CREATOR.createFromParcel(data));
				reply.writeNoException();
				reply.writeInt(isSuccess?1:0);
				return true;
			case TRANSACTION_startPlugin:
				data.enforceInterface(DESCRIPTOR);
				isSuccess = startPlugin(data.readInt()==0?null:Plugin.CREATOR.createFromParcel(data));
				reply.writeNoException();
				reply.writeInt(isSuccess?1:0);
				return true;
			case TRANSACTION_setSilentMode:
				data.enforceInterface(DESCRIPTOR);
				this.setSilentMode(data.readInt()==0?false:true);
				reply.writeNoException();
				return true;
			case TRANSACTION_clearPlugins:
				data.enforceInterface(DESCRIPTOR);
				this.clearPlugins();
				reply.writeNoException();
				return true;
			case TRANSACTION_registerCallback:
				data.enforceInterface(DESCRIPTOR);
				// The received binder becomes a local callback object or a proxy to the caller's
				// process, and is null when the client sent no callback.
				isSuccess = this.registerCallback(PluginFrameworkCallback.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(isSuccess?1:0);
				return true;
			case TRANSACTION_unregisterCallback:
				data.enforceInterface(DESCRIPTOR);
				isSuccess = this.unregisterCallback(PluginFrameworkCallback.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(isSuccess?1:0);
				return true;
			}
			// Any code not listed goes to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Must stay identical to the literal token every Proxy method writes.
		 */
		private static final String DESCRIPTOR = "com.brarara.makeup.pluginFramework.IPluginFrameworkService";
		/**
		 * The codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION; Proxy and onTransact
		 * must use the same numbers for each method.
		 */
		private static final int TRANSACTION_addPlugin = 1;
		private static final int TRANSACTION_removePlugin = 2;
		private static final int TRANSACTION_addPlugins = 3;
		private static final int TRANSACTION_setSilentMode = 4;
		private static final int TRANSACTION_updatePlugin = 5;
		private static final int TRANSACTION_startPlugin = 6;
		private static final int TRANSACTION_clearPlugins = 7;
		private static final int TRANSACTION_registerCallback = 8;
		private static final int TRANSACTION_unregisterCallback = 9;
	}
}
