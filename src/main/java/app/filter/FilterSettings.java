package app.filter;

/**
 * The beauty settings shared by the album screen's sliders, with the task that applies them. The
 * sliders change the values on the UI thread and queue updateTask on the SlowTaskRunner.
 */
public final class FilterSettings {
    private static FilterSettings instance;

    /**
     * Smoothing strength, 1 to 5; the beauty slider sets progress / 20 with a floor of 1.
     */
    public float sigma = 1.0f;

    public final SettingsUpdateTask updateTask = new SettingsUpdateTask(this);

    public static synchronized FilterSettings getInstance() {
        if (instance == null) {
            instance = new FilterSettings();
        }
        return instance;
    }
}
