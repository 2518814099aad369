package shape;

import com.google.android.material.shape.CornerSize;

/** Material's CornerSize under the name the button code uses. */
public interface Corner extends CornerSize {
}
