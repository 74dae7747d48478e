package app.filter;

import engine.MagicEngine;

/**
 * Hands the current settings to the engine, which applies them and renders again. Runs on the
 * SlowTaskRunner thread.
 */
public final class SettingsUpdateTask implements Runnable {
    public final FilterSettings settings;

    public SettingsUpdateTask(FilterSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void run() {
        MagicEngine.instance.setBeautySigma(settings.sigma);
    }
}
