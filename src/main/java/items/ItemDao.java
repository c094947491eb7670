package items;

/**
 * DAO of the items table, implemented by ItemDaoImpl.
 */
public interface ItemDao {
}
