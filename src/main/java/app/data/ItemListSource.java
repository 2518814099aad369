/*
 * Repository contract that exposes all of its items as one raw ArrayList through itemList.
 */
package app.data;

import java.util.ArrayList;

public interface ItemListSource extends BaseRepository {
    ArrayList itemList();
}
