/*
 * Exposes one shared instance created at class load; the class holds no state and no behavior.
 */
package moye.sine.market;

public class FeatureConfig {

    public static final FeatureConfig instance = new FeatureConfig();

    public FeatureConfig() {

    }
}
