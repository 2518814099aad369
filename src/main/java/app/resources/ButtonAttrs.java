package app.resources;

public abstract class ButtonAttrs {
    /**
     * Ids ascend; keep them sorted when adding entries.
     */
    public static final int[] attrIds = {
            16843071, 16843072, 2130968707, 2130968708, 2130968709, 2130968711,
            2130968712, 2130968713, 2130968847, 2130968848, 2130968850, 2130968851,
            2130968853};
}
