package org.hp.feature_compass;

import launch.Launcher;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

// Tests load the game, the mod and themselves through the launcher's loader, so the mixins are woven.
public class WovenClasses implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            // Set when the session opens, before tests load, so JUnit loads them through the
            // launcher; a boot failure ends the session.
            Thread.currentThread().setContextClassLoader(Launcher.boot());
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(exception);
        }
    }
}
