/*
 * Carries four plugin events across a Binder: Stub turns incoming transactions into calls on the
 * abstract methods, and its nested proxy turns the same calls into one-way transactions on a
 * remote binder. asInterface gives callers the local object when the binder lives in this process
 * and a proxy otherwise. Each parcel holds the interface token, a leading int, a 1 or 0 flag with
 * the Plugin after it only when the flag is 1, and for progress a trailing error int. The proxy
 * writes and onTransact reads in that same order.
 */
package com.brarara.makeup.pluginFramework;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PluginFrameworkCallback extends android.os.IInterface {

	public static abstract class Stub extends Binder
			implements PluginFrameworkCallback {

		public Stub() {
			// Registers this object under DESCRIPTOR so queryLocalInterface on it returns the
			// object itself, which lets asInterface skip the proxy for in-process callers.
			this.attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		private static class PluginFrameworkCallbackProxy implements
				PluginFrameworkCallback {
			private IBinder remote;

			PluginFrameworkCallbackProxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public void onPluginStateChanged(int code, Plugin appInfo)
					throws RemoteException {
				// Taken from the shared Parcel pool, so it is recycled in the finally block even
				// when transact throws.
				Parcel data = Parcel.obtain();

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(code);

					// The 1 or 0 marker tells the receiver whether a Plugin follows; onTransact
					// reads it before deciding to call Plugin.CREATOR.
					if (appInfo != null) {
						data.writeInt(1);
						appInfo.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}

					// FLAG_ONEWAY sends without waiting and without a reply parcel, so the call
					// returns before the receiver runs and nothing the receiver throws reaches
					// this caller.
					remote.transact(TRANSACTION_onPluginStateChanged, data,
							null, Binder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}
			
			@Override
			public void onPluginProgress(int progress, Plugin appInfo,
					int error) throws RemoteException {
				Parcel data = Parcel.obtain();

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(progress);

					if (appInfo != null) {
						data.writeInt(1);
						appInfo.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}

					// Written after the optional Plugin, which is where the progress case of
					// onTransact reads it back.
					data.writeInt(error);

					remote.transact(TRANSACTION_onPluginProgress, data,
							null, Binder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			
			@Override
			public void onPluginInstalled(int result, Plugin appInfo)
					throws RemoteException {
				Parcel data = Parcel.obtain();

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(result);

					if (appInfo != null) {
						data.writeInt(1);
						appInfo.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}

					remote.transact(TRANSACTION_onPluginInstalled, data, null,
							Binder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}
			
			@Override
			public void onPluginError(int error, Plugin appInfo)
					throws RemoteException {
				Parcel data = Parcel.obtain();

				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(error);

					if (appInfo != null) {
						data.writeInt(1);
						appInfo.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}

					remote.transact(TRANSACTION_onPluginError, data, null,
							Binder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}
		}

		/**
		 * Returns null for a null binder, the local object when the binder belongs to this process
		 * and implements the interface, and a new proxy otherwise.
		 */
		public static PluginFrameworkCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}

			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof PluginFrameworkCallback) {
				return (PluginFrameworkCallback) iin;
			}
			return new PluginFrameworkCallbackProxy(obj);
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_onPluginStateChanged: {
				// Checks the token written by writeInterfaceToken and throws if the sender used
				// another descriptor, before any argument is read.
				data.enforceInterface(DESCRIPTOR);
				int _argType = data.readInt();
				Plugin _arg1 = null;
				if (data.readInt() != 0) {
					_arg1 = Plugin.CREATOR.createFromParcel(data);
				}

				this.onPluginStateChanged(_argType, _arg1);
				return true;
			}
			case TRANSACTION_onPluginProgress: {
				data.enforceInterface(DESCRIPTOR);
				int _argType = data.readInt();
				Plugin _arg1 = null;
				if (data.readInt() != 0) {
					_arg1 = Plugin.CREATOR.createFromParcel(data);
				}
				int _argError = data.readInt();

				this.onPluginProgress(_argType, _arg1, _argError);
				return true;
			}
			case TRANSACTION_onPluginInstalled: {
				data.enforceInterface(DESCRIPTOR);
				int _argCode = data.readInt();
				Plugin _arg1 = null;
				if (data.readInt() != 0) {
					_arg1 = Plugin.CREATOR.createFromParcel(data);
				}

				this.onPluginInstalled(_argCode, _arg1);
				return true;
			}
			case TRANSACTION_onPluginError: {
				data.enforceInterface(DESCRIPTOR);
				int _argError = data.readInt();
				Plugin _arg1 = null;
				if (data.readInt() != 0) {
					_arg1 = Plugin.CREATOR.createFromParcel(data);
				}

				this.onPluginError(_argError, _arg1);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Sender and receiver must agree on these four codes, numbered from
		 * FIRST_CALL_TRANSACTION; renumbering one side sends calls to the wrong method.
		 */
		static final int TRANSACTION_onPluginStateChanged = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_onPluginProgress = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_onPluginInstalled = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_onPluginError = IBinder.FIRST_CALL_TRANSACTION + 3;
	}

	/**
	 * Written by the proxy, checked by the Stub and used as the attachInterface key, so both
	 * processes need the same string.
	 */
	public static final String DESCRIPTOR = "com.brarara.makeup.pluginFramework.IPluginFrameworkCallback";

	void onPluginStateChanged(int code, Plugin appInfo) throws RemoteException;
	
	void onPluginProgress(int progress, Plugin appInfo, int error) throws RemoteException;

	void onPluginInstalled(int result, Plugin appInfo) throws RemoteException;

	void onPluginError(int error, Plugin appInfo) throws RemoteException;
}
