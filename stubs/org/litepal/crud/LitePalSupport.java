// Stand-in for LitePal's LitePalSupport (not served): a model whose fields are one row of its class's table.
package org.litepal.crud;

public class LitePalSupport {
    /** The row id; 0 until saved. */
    transient long baseObjId;

    public boolean save() {
        return LitePalStore.save(this);
    }
}
