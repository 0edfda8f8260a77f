package app.installreferrer;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InstallReferrerProxy implements IInterface {
	protected InstallReferrerProxy(final IBinder remote) {
		this.remote = remote;

		descriptor = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	protected final Parcel createRequestParcel() {
		final Parcel parcel = Parcel.obtain();
		parcel.writeInterfaceToken(descriptor);
		return parcel;
	}

	/**
	 * Recycles data in every case, so callers must not touch it after this call. The caller owns
	 * the returned reply and must recycle it. FIRST_CALL_TRANSACTION with flags 0 is a two-way call that blocks
	 * until the reply arrives.
	 */
	protected final Parcel transact(final Parcel data) throws RemoteException {
		final Parcel reply = Parcel.obtain();

		try {
			remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
			reply.readException();
		} catch (final RuntimeException | RemoteException ex) {
			reply.recycle();
			throw ex;
		} finally {
			data.recycle();
		}

		return reply;
	}

	private final String descriptor;

	private final IBinder remote;
}
