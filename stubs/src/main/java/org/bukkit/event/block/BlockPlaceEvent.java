// Stand-in for the Bukkit API (see README.md): not the real library.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockPlaceEvent extends BlockEvent {
    public BlockPlaceEvent(Block block) {
        super(block);
    }
}
