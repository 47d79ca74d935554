// Stand-in for Minecraft 1.20.1, no part of the mod: the client: its player, open screen, HUD and the work queued for its thread.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.gui.overlay.ForgeGui;

public class Minecraft {
    // The GUI-scaled size of a 1920x1080 window.
    public static final int WIDTH = 960;
    public static final int HEIGHT = 540;
    private static Minecraft instance;
    public final Font f_91062_ = new Font();
    public final ForgeGui gui = new ForgeGui();
    public final List<ItemStack> creativeTabItems = new ArrayList<>();
    public LocalPlayer f_91074_;
    public Screen screen;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, WIDTH, HEIGHT);
        }
    }

    /**
     * Tasks wait until runTasks is called, even from the client thread; the real client drains its
     * queue in its own loop.
     */
    public void execute(Runnable task) {
        this.tasks.add(task);
    }

    public void runTasks() {
        Runnable task;
        while ((task = this.tasks.poll()) != null) {
            task.run();
        }
    }

    // One frame: the HUD, then the open screen.
    public List<String> render() {
        GuiGraphics graphics = new GuiGraphics();
        this.gui.render(graphics, WIDTH, HEIGHT);
        if (this.screen != null) {
            this.screen.m_88315_(graphics, -1, -1, 0.0F);
        }
        return graphics.drawn;
    }
}
