package app.data;

/** The common supertype of the item sources; it declares no members. */
public interface BaseRepository {
}
