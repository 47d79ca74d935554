// Stand-in host for Minecraft 1.20.1 and Forge 47, no part of the mod: boots Mixin and loads the game through a transforming class loader.
package launch;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher {
    private static ClassLoader loader;

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        Thread.currentThread().setContextClassLoader(boot());
        Class.forName("net.minecraft.client.main.Main", true, loader).getMethod("main", String[].class).invoke(null, (Object) args);
    }

    // Forge reads the config names from the MixinConfigs attribute of the mod jar; run from the classes folder, the build hands them on.
    public static synchronized ClassLoader boot() throws ReflectiveOperationException {
        if (loader == null) {
            System.setProperty("mixin.service", MixinService.class.getName());
            MixinBootstrap.init();
            for (String config : System.getProperty("MixinConfigs").split(",")) {
                Mixins.addConfiguration(config.trim());
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            loader = new TransformingClassLoader(Launcher.class.getClassLoader());
        }
        return loader;
    }

    static byte[] classBytes(String name) throws ClassNotFoundException {
        try (InputStream stream = Launcher.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (stream == null) {
                throw new ClassNotFoundException(name);
            }
            return stream.readAllBytes();
        } catch (IOException exception) {
            throw new ClassNotFoundException(name, exception);
        }
    }

    // Child-first for the game, the mod and their tests, so that each class is defined from bytes woven by Mixin.
    private static final class TransformingClassLoader extends ClassLoader {
        private TransformingClassLoader(ClassLoader parent) {
            super(parent);
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (!name.startsWith("net.minecraft") && !name.startsWith("com.mojang.") && !name.startsWith("org.hp.")) {
                return super.loadClass(name, resolve);
            }
            synchronized (this.getClassLoadingLock(name)) {
                Class<?> type = this.findLoadedClass(name);
                if (type == null) {
                    byte[] bytes = MixinService.transformer.transformClassBytes(name, name, classBytes(name));
                    type = this.defineClass(name, bytes, 0, bytes.length);
                }
                return type;
            }
        }
    }
}
