/*
 * Loads the bundled configuration for the hosting activity and hands it to the SpiceService that
 * the activity exposes. A parsed config goes to applyConfig, while a failed load is recorded as
 * the service's error instead. It can also read a config string saved in the private "spice"
 * preferences.
 */
package spice.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.dratevan.base.activities.BaseActivity;

import tasks.LoadTask;
import app.service.ServiceHost;
import services.ServiceBase;
import model.SpiceConfig;

public class SpiceConfigLoader extends ServiceBase<BaseActivity> {

    private SpiceConfig config;

    public SpiceConfigLoader(BaseActivity activity) {
        super(activity);
    }

    @Override
    public String getTag() {
        return "SpiceConfigLoader";
    }

    public String readSavedConfig() {
        Context context = getActivity();
        if (null == context) {
            return null;
        }
        SharedPreferences settings = context.getSharedPreferences("spice", Context.MODE_PRIVATE);
        if (null == settings) {
            return null;
        }
        // Returns null when the "config" key has never been written.
        return settings.getString("config", null);
    }

    public void clearConfig(Context context, LoadTask progress) {
        config = null;
    }

    public void loadConfig(Context context, LoadTask progress) {
        String old = readSavedConfig();
        BaseActivity activity = getActivity();
        SpiceService service = getService();
        // Nothing happens when the activity is gone or does not host a SpiceService.
        if (null != activity && null != service) {
            // load encrypted and compressed config file
            SpiceConfig dc = ConfigDeserializer.loadConfig(activity);
            if (null != dc) {
                service.applyConfig(dc);
            } else {
                service.setError(new RuntimeException("Config was not loaded"));
            }
        }
    }

    SpiceService getService() {
        BaseActivity activity = getActivity();
        if (null == activity) {
            return null;
        }
        // Only activities implementing ServiceHost expose a service; any other activity yields
        // null.
        if (activity instanceof ServiceHost) {
            return ((ServiceHost) activity).getSpiceService();
        }
        return null;
    }

}
