/*
 * Stores and reads three kinds of rows for one order: RequestParams in tbl_cost_announce,
 * ResultItem in tbl_factors, and Paging in tbl_costs, with model getters mapped to differently
 * named columns. The constructor builds one statement adapter per write, all sharing the same
 * RoomDatabase. Each write method runs one adapter call inside its own transaction. Each read
 * binds orderId into a pooled query, copies cursor columns into new model objects through setters,
 * then closes the cursor and releases the query in a finally block.
 */
package app.cost;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.Paging;
import app.model.RequestParams;
import app.model.ResultItem;

/**
 * Every method goes through the single database passed in, so an instance must not outlive that
 * database.
 */
public final class CostDaoImpl implements CostDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RequestParams> __insertionAdapterOfRequestParams;

  private final EntityInsertionAdapter<ResultItem> __insertionAdapterOfResultItem;

  private final EntityInsertionAdapter<Paging> __insertionAdapterOfPaging;

  private final EntityDeletionOrUpdateAdapter<ResultItem> __deletionAdapterOfResultItem;

  private final EntityDeletionOrUpdateAdapter<RequestParams> __deletionAdapterOfRequestParams;

  private final EntityDeletionOrUpdateAdapter<Paging> __deletionAdapterOfPaging;

  private final EntityDeletionOrUpdateAdapter<RequestParams> __updateAdapterOfRequestParams;

  /**
   * The adapters only hold their SQL and binding logic here, so building them does not touch the
   * database.
   */
  public CostDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRequestParams = new EntityInsertionAdapter<RequestParams>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE removes any row that clashes on a unique constraint before inserting,
        // so a repeated insert overwrites instead of failing.
        return "INSERT OR REPLACE INTO `tbl_cost_announce` (`order_id`,`action`,`total_cost`,`total_price`,`profit`,`description`,`tag`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RequestParams value) {
        // Binding is by position: getUserId fills order_id, getStatusId fills action, and
        // getTypeId fills tag, so the getter order must match the column list above.
        stmt.bindLong(1, value.getUserId());
        stmt.bindLong(2, value.getStatusId());
        // A null string is bound with bindNull so the column stores SQL NULL; getAnnounce turns
        // that NULL back into null.
        if (value.getToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getToken());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhone());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        stmt.bindLong(7, value.getTypeId());
      }
    };
    this.__insertionAdapterOfResultItem = new EntityInsertionAdapter<ResultItem>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns a new row id.
        return "INSERT OR REPLACE INTO `tbl_factors` (`_id`,`order_id`,`image_path`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResultItem value) {
        // An id of 0 makes a new row, and insertFactor returns its id. Any other id, such as 5,
        // replaces the row whose _id is 5.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCount());
        if (value.getPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPath());
        }
      }
    };
    this.__insertionAdapterOfPaging = new EntityInsertionAdapter<Paging>(__db) {
      @Override
      public String createQuery() {
        // As in tbl_factors, a page value of 0 becomes NULL, so SQLite picks the id; a nonzero
        // page targets that exact id.
        return "INSERT OR REPLACE INTO `tbl_costs` (`id`,`order_id`,`price`,`desc`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Paging value) {
        // getPage is the row id and getTotal the order_id; getQuery and getSort hold the price and
        // desc text.
        stmt.bindLong(1, value.getPage());
        stmt.bindLong(2, value.getTotal());
        if (value.getQuery() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuery());
        }
        if (value.getSort() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSort());
        }
      }
    };
    this.__deletionAdapterOfResultItem = new EntityDeletionOrUpdateAdapter<ResultItem>(__db) {
      @Override
      public String createQuery() {
        // Only _id is read from the item, so its other fields can hold anything.
        return "DELETE FROM `tbl_factors` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResultItem value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfRequestParams = new EntityDeletionOrUpdateAdapter<RequestParams>(__db) {
      @Override
      public String createQuery() {
        // The match is on order_id taken from getUserId, so every announce row with that order_id
        // is removed.
        return "DELETE FROM `tbl_cost_announce` WHERE `order_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RequestParams value) {
        stmt.bindLong(1, value.getUserId());
      }
    };
    this.__deletionAdapterOfPaging = new EntityDeletionOrUpdateAdapter<Paging>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id, which comes from getPage.
        return "DELETE FROM `tbl_costs` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Paging value) {
        stmt.bindLong(1, value.getPage());
      }
    };
    this.__updateAdapterOfRequestParams = new EntityDeletionOrUpdateAdapter<RequestParams>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE lets a change that breaks a unique constraint remove the clashing row
        // instead of aborting.
        return "UPDATE OR REPLACE `tbl_cost_announce` SET `order_id` = ?,`action` = ?,`total_cost` = ?,`total_price` = ?,`profit` = ?,`description` = ?,`tag` = ? WHERE `order_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RequestParams value) {
        stmt.bindLong(1, value.getUserId());
        stmt.bindLong(2, value.getStatusId());
        if (value.getToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getToken());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhone());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        stmt.bindLong(7, value.getTypeId());
        // The WHERE key uses the same getter as position 1, so the row keeps its order_id. This
        // method cannot move a row to another order.
        stmt.bindLong(8, value.getUserId());
      }
    };
  }

  @Override
  public void insertAnnounce(RequestParams params) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRequestParams.insert(params);
      // Reached only if the insert did not throw; endTransaction in finally then commits, and on
      // an exception it rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertFactor(ResultItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives back the row id that SQLite assigned or replaced, and the
      // transaction ends before the caller gets it.
      long _result = __insertionAdapterOfResultItem.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCost(Paging paging) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPaging.insert(paging);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFactor(ResultItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows from handle is dropped, so deleting an item that has no row is
      // silent.
      __deletionAdapterOfResultItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFactors(List<ResultItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One DELETE runs per item inside a single transaction, so either all listed rows go or none
      // do. An empty list commits without change.
      __deletionAdapterOfResultItem.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAnnounce(RequestParams params) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRequestParams.handle(params);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCost(Paging paging) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the tbl_costs row whose id equals getPage; no match deletes nothing.
      __deletionAdapterOfPaging.handle(paging);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCosts(List<Paging> pagings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing batch as deleteFactors, applied to tbl_costs.
      __deletionAdapterOfPaging.handleMultiple(pagings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAnnounce(RequestParams params) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has this order_id, nothing is updated and nothing is inserted; insertAnnounce is
      // the way to create one.
      __updateAdapterOfRequestParams.handle(params);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Paging> getCosts(int orderId) {
    final String _sql = "SELECT * FROM tbl_costs WHERE order_id = ?";
    // acquire takes a pooled query sized for one argument; the release in finally hands it back to
    // the pool for reuse.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, orderId);
    __db.assertNotSuspendingTransaction();
    // The false argument asks DBUtil not to copy the cursor into memory first, and null means the
    // query has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found by name once, before the loop, and a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      // Presizing to the row count avoids regrowth; a query with no matching rows returns an empty
      // list, never null.
      final List<Paging> _result = new ArrayList<Paging>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Paging _item;
        _item = new Paging();
        final int _tmpPage;
        // Ids and order ids are read with getInt, so values beyond int range would be narrowed.
        _tmpPage = _cursor.getInt(_cursorIndexOfPage);
        _item.setPage(_tmpPage);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final String _tmpQuery;
        // SQL NULL in price maps to a null string; getString is called only for non-null cells.
        if (_cursor.isNull(_cursorIndexOfQuery)) {
          _tmpQuery = null;
        } else {
          _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
        }
        _item.setQuery(_tmpQuery);
        final String _tmpSort;
        if (_cursor.isNull(_cursorIndexOfSort)) {
          _tmpSort = null;
        } else {
          _tmpSort = _cursor.getString(_cursorIndexOfSort);
        }
        _item.setSort(_tmpSort);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RequestParams getAnnounce(int orderId) {
    // At most one announce object comes back: if several rows share the order_id, only the first
    // one the cursor yields is mapped.
    final String _sql = "SELECT * FROM tbl_cost_announce WHERE order_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, orderId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "total_cost");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "profit");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final RequestParams _result;
      // With no matching row, moveToFirst is false and the method returns null. For orderId 7 with
      // no stored announce, the caller gets null, not an empty object.
      if(_cursor.moveToFirst()) {
        _result = new RequestParams();
        final int _tmpUserId;
        // Columns fill fields in reverse of the insert mapping: order_id to userId, action to
        // statusId, and tag to typeId.
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final int _tmpStatusId;
        _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
        _result.setStatusId(_tmpStatusId);
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        _result.setToken(_tmpToken);
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        _result.setPhone(_tmpPhone);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _result.setEmail(_tmpEmail);
        final int _tmpTypeId;
        _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
        _result.setTypeId(_tmpTypeId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ResultItem> getFactors(int orderId) {
    // Rows come sorted by _id ascending, so ids picked by SQLite after a zero id appear after
    // older rows.
    final String _sql = "SELECT * FROM tbl_factors WHERE order_id = ? ORDER BY _id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, orderId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // order_id is stored in ResultItem's count field, the reverse of how the insert adapter
      // binds getCount.
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "image_path");
      final List<ResultItem> _result = new ArrayList<ResultItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ResultItem _item;
        _item = new ResultItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _item.setCount(_tmpCount);
        final String _tmpPath;
        // A NULL image_path becomes a null path instead of an empty string.
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _item.setPath(_tmpPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The empty list means no type converters are needed, since every column maps to an int or a
   * String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
