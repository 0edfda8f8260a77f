package app.installreferrer;

import android.os.Binder;
import android.os.IInterface;

/**
 * A Binder that is its own IInterface.
 */
public class InstallReferrerBinder extends Binder implements IInterface {
    public android.os.IBinder asBinder() { return this; }
}
