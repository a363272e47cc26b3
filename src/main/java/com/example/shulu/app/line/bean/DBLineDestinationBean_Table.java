/*
 * Maps DBLineDestinationBean to the SQLite table of the same name for DBFlow. It declares a typed
 * Property for each column, the SQL for create, insert, update and delete, and the binders that
 * copy bean fields into statement slots or ContentValues and read them back from a cursor. Saving
 * goes through AutoIncrementModelSaver, which relies on exists, the insert query without id and
 * updateAutoIncrement so that new rows get their key from SQLite. The column order in
 * ALL_COLUMN_PROPERTIES, the queries and every bind method must stay in step, so adding a bean
 * field means editing each of them.
 */
package com.example.shulu.app.line.bean;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class DBLineDestinationBean_Table extends ModelAdapter<DBLineDestinationBean> {


  /**
   * Typed column handles for building queries; id also serves as the key in
   * getPrimaryConditionClause.
   */
  public static final Property<Long> id = new Property<Long>(DBLineDestinationBean.class, "id");

  public static final Property<String> destinationName = new Property<String>(DBLineDestinationBean.class, "destinationName");

  public static final Property<String> destinationDetail = new Property<String>(DBLineDestinationBean.class, "destinationDetail");

  public static final Property<Double> lat = new Property<Double>(DBLineDestinationBean.class, "lat");

  public static final Property<Double> lon = new Property<Double>(DBLineDestinationBean.class, "lon");

  public static final Property<String> userId = new Property<String>(DBLineDestinationBean.class, "userId");

  public static final Property<String> cityName = new Property<String>(DBLineDestinationBean.class, "cityName");

  public static final Property<String> cityCode = new Property<String>(DBLineDestinationBean.class, "cityCode");

  /**
   * The order here matches the column order in getCreationQuery and getCompiledStatementQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, destinationName, destinationDetail, lat, lon, userId, cityName,
          cityCode};

  public DBLineDestinationBean_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DBLineDestinationBean> getModelClass() {
    return DBLineDestinationBean.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`DBLineDestinationBean`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // id appears twice, in SET at slot 1 and in WHERE at slot 9, matching bindToUpdateStatement.
    return "UPDATE `DBLineDestinationBean` SET `id`=?,`destinationName`=?,`destinationDetail`=?,`lat`=?,`lon`=?,`userId`=?,`cityName`=?,`cityCode`=? WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves id out so that AUTOINCREMENT assigns it; bindToInsertStatement fills the seven
    // placeholders with start 0.
    return "INSERT INTO `DBLineDestinationBean`(`destinationName`,`destinationDetail`,`lat`,`lon`,`userId`,`cityName`,`cityCode`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Full eight-column insert that includes an explicit id, filled by bindToStatement.
    return "INSERT INTO `DBLineDestinationBean`(`id`,`destinationName`,`destinationDetail`,`lat`,`lon`,`userId`,`cityName`,`cityCode`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `DBLineDestinationBean` WHERE `id`=?";
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both id and `id` match the backticked cases; any other name throws
    // IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`destinationName`": {
        return destinationName;
      }
      case "`destinationDetail`": {
        return destinationDetail;
      }
      case "`lat`": {
        return lat;
      }
      case "`lon`": {
        return lon;
      }
      case "`userId`": {
        return userId;
      }
      case "`cityName`": {
        return cityName;
      }
      case "`cityCode`": {
        return cityCode;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final Number getAutoIncrementingId(DBLineDestinationBean model) {
    return model.getId();
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, DBLineDestinationBean model) {
    // Slot 1 rewrites id to its own value and slot 9 selects the row, so an update never changes
    // the key. String getters that return null bind as SQL NULL, while doubles always bind as
    // numbers.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getDestinationName());
    statement.bindStringOrNull(3, model.getDestinationDetail());
    statement.bindDouble(4, model.getLat());
    statement.bindDouble(5, model.getLon());
    statement.bindStringOrNull(6, model.getUserId());
    statement.bindStringOrNull(7, model.getCityName());
    statement.bindStringOrNull(8, model.getCityCode());
    statement.bindLong(9, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, DBLineDestinationBean model) {
    statement.bindLong(1, model.getId());
  }

  /**
   * Slots are 1-based and shifted by start: with start 0, destinationName goes to slot 1, and with
   * start 1 (from bindToStatement) it goes to slot 2, after id.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DBLineDestinationBean model, int start) {
    statement.bindStringOrNull(1 + start, model.getDestinationName());
    statement.bindStringOrNull(2 + start, model.getDestinationDetail());
    statement.bindDouble(3 + start, model.getLat());
    statement.bindDouble(4 + start, model.getLon());
    statement.bindStringOrNull(5 + start, model.getUserId());
    statement.bindStringOrNull(6 + start, model.getCityName());
    statement.bindStringOrNull(7 + start, model.getCityCode());
  }

  @Override
  public final void bindToContentValues(ContentValues values, DBLineDestinationBean model) {
    // Puts id ahead of the seven shared columns, so this map covers all eight, while
    // bindToInsertValues on its own leaves out the key.
    values.put("`id`", model.getId());

    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DBLineDestinationBean model) {
    values.put("`destinationName`", model.getDestinationName());
    values.put("`destinationDetail`", model.getDestinationDetail());
    values.put("`lat`", model.getLat());
    values.put("`lon`", model.getLon());
    values.put("`userId`", model.getUserId());
    values.put("`cityName`", model.getCityName());
    values.put("`cityCode`", model.getCityCode());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, DBLineDestinationBean model) {
    // Binds id at slot 1 and then shifts the rest by one, filling slots 2 to 8 of the compiled
    // query.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final boolean exists(DBLineDestinationBean model, DatabaseWrapper wrapper) {
    // Returns false without a query when id is 0 or negative, so fresh beans are inserted;
    // otherwise it counts rows with a matching id.
    return model.getId() > 0 && SQLite.selectCountOf().from(DBLineDestinationBean.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DBLineDestinationBean model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // lat and lon are REAL, so they keep double precision; IF NOT EXISTS leaves an existing table
    // untouched.
    return "CREATE TABLE IF NOT EXISTS `DBLineDestinationBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `destinationName` TEXT, `destinationDetail` TEXT, `lat` REAL, `lon` REAL, `userId` TEXT, `cityName` TEXT, `cityCode` TEXT)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, DBLineDestinationBean model) {
    // Reads each value by column name, so the order of columns in the cursor does not matter; a
    // missing or null column falls back to a default instead of throwing.
    model.setId(cursor.getLongOrDefault("id"));
    model.setDestinationName(cursor.getStringOrDefault("destinationName"));
    model.setDestinationDetail(cursor.getStringOrDefault("destinationDetail"));
    model.setLat(cursor.getDoubleOrDefault("lat"));
    model.setLon(cursor.getDoubleOrDefault("lon"));
    model.setUserId(cursor.getStringOrDefault("userId"));
    model.setCityName(cursor.getStringOrDefault("cityName"));
    model.setCityCode(cursor.getStringOrDefault("cityCode"));
  }

  @Override
  public final void updateAutoIncrement(DBLineDestinationBean model, Number id) {
    // Writes the key that SQLite assigned on insert back onto the bean, so later update, delete
    // and exists calls target that row.
    model.setId(id.longValue());
  }

  @Override
  public final ModelSaver<DBLineDestinationBean> createSingleModelSaver() {
    return new AutoIncrementModelSaver<DBLineDestinationBean>();
  }

  @Override
  public final DBLineDestinationBean newInstance() {
    return new DBLineDestinationBean();
  }

}
