package app.measurement;

import android.os.RemoteException;

/** The remote measurement service; the caller supplies it. */
public interface MeasurementService {
    void resetData(ResetTarget target) throws RemoteException;

    void setCurrentScreen(long id, String name, String className, String packageName) throws RemoteException;
}
