/*
 * Re-exposes the generated CardView styleable array as one static field.
 */
package app.resources;

import in.gov.zalrabex.nspotr.R;

public abstract class CardViewAttrs {
    /**
     * The attributes a CardView reads, sorted by id as obtainStyledAttributes needs them.
     */
    public static final int[] attrIds = R.styleable.CardView;
}
