// Stand-in for the Bukkit API (see README.md): not the real library.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockBreakEvent extends BlockEvent {
    public BlockBreakEvent(Block block) {
        super(block);
    }
}
