package app.installreferrer;

import android.os.Binder;
import android.os.IInterface;

/**
 * Adds no members to Binder.
 */
public class InstallReferrerBinder extends Binder implements IInterface {
    public android.os.IBinder asBinder() { return this; }
}
