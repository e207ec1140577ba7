// Stand-in for the LayaAir engine's config: reads a properties-style stream (null means none).
package layaair.game.config;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * init reloads the shared properties from any stream; only CheckNetwork "0" turns m_bCheckNetwork
 * off.
 */
public class config {
    private static final config instance = new config();
    private final Properties properties = new Properties();
    public boolean m_bCheckNetwork = true;

    public static config GetInstance() {
        return instance;
    }

    public void init(InputStream stream) {
        properties.clear();
        if (stream != null) {
            try {
                properties.load(stream);
                stream.close();
            } catch (IOException e) {
                Log.e("LayaEngine", "config: " + e);
            }
        }
        m_bCheckNetwork = !"0".equals(properties.getProperty("CheckNetwork", "1"));
    }

    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }
}
