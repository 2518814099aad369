package app.query;

/** A query that ItemRepository.fetch takes; it declares no members. */
public interface ItemQuery {
}
