/*
 * Marker interface that adds no members to ItemRepository's contract.
 */
package app.data;

public interface CachedItemRepository extends ItemRepository {
}
