// Stand-in for the on-device AI framework's database cursor (walle.db): the rows of a query.
package walle.db;

public interface DbCursor {
    int getCount();

    boolean moveToNext();

    String getString(int column);

    long getLong(int column);

    void close();
}
