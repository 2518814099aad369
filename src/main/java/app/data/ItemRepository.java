/*
 * Repository contract in which fetch turns an ItemQuery into an ItemFlow and items returns a raw
 * collection.
 */
package app.data;

import java.util.Collection;

import app.flow.ItemFlow;
import app.query.ItemQuery;

public interface ItemRepository extends BaseRepository {
    ItemFlow fetch(ItemQuery itemQuery);

    Collection items();
}
