package app.flow;

/** What ItemRepository.fetch hands back for a query; it declares no members. */
public interface ItemFlow {
}
