// Stand-in for Forge 47, no part of the mod: a setup event whose enqueued work runs after its listeners.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class ParallelDispatchEvent {
    public final List<Runnable> work = new ArrayList<>();

    /**
     * Returns nothing here; Forge returns a future.
     */
    public void enqueueWork(Runnable runnable) {
        this.work.add(runnable);
    }
}
